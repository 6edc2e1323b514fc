/*
 * Shows books from a list of y_Book_ListView and forwards taps on each row's button to a
 * y_ListItemClickHelp callback. getView inflates y_adapter_book_list_item only when no recycled
 * row is given, and caches its widgets in a HolderView via the tag. It then fills picture, title,
 * content, author and price from the entry at the position. The button listener hands the callback
 * the row view, the parent, the position and the button's id, so a single handler can serve every
 * row.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childe_m_shc_listview.y_Book_ListView;
import com.example.dazuo.view.y_ListItemClickHelp;

import java.util.ArrayList;

/**
 * 图书商城适配器
 */
public class y_Adapter_Book_listview extends BaseAdapter{
	private ArrayList<y_Book_ListView> date;
	private LayoutInflater listContainer;// 视图容器
	private Context context;
	private y_ListItemClickHelp callback;
	public y_Adapter_Book_listview(Context context, ArrayList<y_Book_ListView> date, y_ListItemClickHelp callback){
		this.context = context;
		this.date = date;
		listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
		this.callback = callback;
	}
	@Override
	public int getCount() {
		
		// The count is the list size; the list is held by reference, so items the caller adds show
		// after notifyDataSetChanged.
		return date.size();
	}
	@Override
	public Object getItem(int position) {
		return date.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//自定义视图
				listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				HolderView holder=null;
				
				// Only a fresh row pays for inflation and the findViewById lookups; recycled rows
				// get their widgets back from the tag.
				if (convertView == null) {
						holder=new HolderView();
					//获取list_item布局文件的视图
						convertView = listContainer.inflate(R.layout.y_adapter_book_list_item, null);
						//获取控件对象
						holder.book_pic = (ImageView) convertView.findViewById(R.id.book_pic);
						holder.book_title = (TextView) convertView.findViewById(R.id.book_title);
						holder.book_content = (TextView) convertView.findViewById(R.id.book_content);
						holder.book_author = (TextView) convertView.findViewById(R.id.book_author);
						holder.book_price = (TextView) convertView.findViewById(R.id.book_price);
						holder.book_btn = (TextView) convertView.findViewById(R.id.book_btn);
						//设置控件集到convertView
						convertView.setTag(holder);
					}else {
						holder=(HolderView) convertView.getTag();
						}
				//设置控件的数据
				holder.book_pic.setImageResource(Integer.parseInt(date.get(position).getPic()));
				holder.book_title.setText(date.get(position).getTitle());
				holder.book_content.setText(date.get(position).getContent());
				holder.book_author.setText(date.get(position).getAuthor());
				holder.book_price.setText(date.get(position).getPrice());
				//按钮点击回调
				final View view=convertView;
				// buttonId fixes the button's view id for the listener.
				// view is the whole row, from which its other children can be looked up.
				int buttonId=holder.book_btn.getId();
				// The listener is replaced on every bind, so a recycled row reports its current
				// position rather than the one it first showed.
				holder.book_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callback.onClick(view, parent, position, buttonId);
					}
				});
				return convertView;
	}
	 /**
	  * Caches the six widgets of one row so they are looked up once per inflated view.
	  */
	 class HolderView {
		private ImageView book_pic;
		private TextView book_title;
		private TextView book_content;
		private TextView book_price;
		private TextView book_author;
		private TextView book_btn;
	}
}
