/*
 * Lists on-demand courses as rows with a title and a date, each read from a map with the keys
 * title and date. getView inflates y_adapter_tipcourse_list_item only when no recycled row is
 * given. The two text views are cached in a Holderview tag, and both texts are rebound on every
 * call.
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
import java.util.Map;

/**
 * 说明:
 * 我的课程 点播课list适配器
 */
public class y_Adapter_tipCourse_ListView extends BaseAdapter {
	private ArrayList<Map<String, String>> date;
	private LayoutInflater listContainer;// 视图容器
	private Context context;
	
	public y_Adapter_tipCourse_ListView(Context context, ArrayList<Map<String, String>> date) {
		this.context = context;
		this.date = date;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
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
		// The constructor's inflater is replaced on each call by one from the system service of
		// the same context.
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holderview holder = null;
		
		// A null convertView means a new row; otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			holder = new Holderview();

			convertView = listContainer.inflate(R.layout.y_adapter_tipcourse_list_item, null);

			holder.tip_title = (TextView) convertView.findViewById(R.id.tip_title);
			holder.tip_date = (TextView) convertView.findViewById(R.id.tip_date);
			convertView.setTag(holder);
		}else {
			holder = (Holderview) convertView.getTag();
		}		
		
		// Both values are rebound each time, so a recycled row never keeps an earlier course's
		// title or date.
		holder.tip_title.setText(date.get(position).get("title"));
		holder.tip_date.setText(date.get(position).get("date"));
		
		return convertView;
	}
	
	class Holderview{
		TextView tip_title;
		TextView tip_date;
	}
}
