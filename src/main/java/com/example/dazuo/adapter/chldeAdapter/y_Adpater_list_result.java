/*
 * Shows result rows with three text fields, timu, title and result, taken from one HashMap per
 * row. getView inflates the row layout once, keeps its three TextViews in a Holderview set as the
 * view's tag, and rewrites all three texts on every call so a recycled row shows its new position.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class y_Adpater_list_result  extends BaseAdapter{

	private Context context;
	private ArrayList<HashMap<String, String>> date;
	private LayoutInflater listContainer;
	public y_Adpater_list_result(Context context,ArrayList<HashMap<String, String>> date){
		this.context = context;
		this.date = date;
		this.listContainer = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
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
		//导入布局
		this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holderview  holder = null;
		if (convertView==null) {
			
			holder = new Holderview();
			//获取list_item布局文件进行布局
			convertView = listContainer.inflate(R.layout.y_reuslt_list_item, null);
			
			//获取布局代表
			holder.text_timu = (TextView) convertView.findViewById(R.id.text_timu);
			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			holder.text_result = (TextView) convertView.findViewById(R.id.text_result);
			convertView.setTag(holder);
		}else {
			holder=(Holderview) convertView.getTag();
		}
		// A missing key gives null, which TextView.setText shows as empty text.
		holder.text_timu.setText(date.get(position).get("timu"));
		holder.text_title.setText(date.get(position).get("title"));
		holder.text_result.setText(date.get(position).get("result"));
		return convertView;
	}
	
	class Holderview{
		//内部类
		private TextView text_timu;//题目
		private TextView text_title;//题目内容
		private TextView text_result;
	}

}
