/*
 * Backs the book list with the view-holder pattern over a list of book entries. addMessage appends
 * the entries of a later book message to that same list. getView fills each row's picture, title,
 * description, author and price. Each row's book_btn forwards taps to the y_ListItemClickHelp
 * callback with the row view, parent, position and the button's id.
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
import com.example.dazuo.message.ll_Message_Book_item;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 这个类代表的是书籍列表的界面
 */
public class ll_Adapter_Book_listview extends BaseAdapter{

    private Context context;
    private ArrayList<ll_Message_Book_item.Data.MyList> arrays;
    /**
     * Fetched again from the context's system service on every getView rather than once in the
     * constructor.
     */
    private LayoutInflater listContainer;


    /**
     * Shared by every row; it tells rows apart by the position and id passed to onClick.
     */
    private y_ListItemClickHelp callback;

    public ll_Adapter_Book_listview(Context context, ArrayList<ll_Message_Book_item.Data.MyList> arrays,y_ListItemClickHelp callback){
        this.context = context;
        this.arrays = arrays;
        this.callback=callback;
    }


    /**
     * The entries are added to the list object passed to the constructor, so the caller's list
     * grows too. The adapter does not notify the view itself, and book_item.data.list must be
     * non-null.
     */
    public void addMessage(ll_Message_Book_item book_item){
        for (ll_Message_Book_item.Data.MyList book:book_item.data.list){
            this.arrays.add(book);
        }
    }


    @Override
    public int getCount() {
        return arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,  final ViewGroup parent) {
        this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HolderView holderView = null;
        // A new row gets all six views looked up once and cached in the tag. Recycled rows skip
        // the lookups and take the holder from the tag.
        if (convertView == null) {
            holderView = new HolderView();

            // 获取view
            convertView = listContainer.inflate(R.layout.y_adapter_book_list_item, null);
            holderView.book_pic = (ImageView)convertView.findViewById(R.id.book_pic);
            holderView.book_title =(TextView) convertView.findViewById(R.id.book_title);
            holderView.book_content =(TextView) convertView.findViewById(R.id.book_content);
            holderView.book_author =(TextView) convertView.findViewById(R.id.book_author);
            holderView.book_price =(TextView) convertView.findViewById(R.id.book_price);
            holderView.book_btn =(TextView) convertView.findViewById(R.id.book_btn);
            convertView.setTag(holderView);

        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Binding reads from the current position, so a recycled row shows this book, not the one
        // it was created for.
        ll_Message_Book_item.Data.MyList book = this.arrays.get(position);

        ImageLoader.getInstance().displayImage(book.pic, holderView.book_pic);
        holderView.book_title.setText(book.title);
        holderView.book_content.setText(book.description);
        holderView.book_author.setText(book.author);
        holderView.book_price.setText(book.price);
        
        // A final copy of convertView lets the anonymous listener report the row that holds the
        // button.
        final View view=convertView;
		final int buttonId=holderView.book_btn.getId();
		//书籍按钮的点击回调
		holderView.book_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(view,parent,position,buttonId);
			}
		});
        return convertView;
    }

    /**
     * Caches the views found on first inflation; book_id is declared here but not assigned in
     * getView.
     */
    class HolderView {
        private ImageView book_pic;
        private TextView book_title;
        private TextView book_content;
        private TextView book_author;
        private TextView book_price;
        private TextView book_id;
        private TextView book_btn;
    }

}
