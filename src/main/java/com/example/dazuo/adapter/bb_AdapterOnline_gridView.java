/*
 * Grid adapter for online courses, where each row is a string map read by the keys id, title,
 * content, online, pic and teacher. getView recycles cells through a holder stored in the view's
 * tag, rebinds every field on each call, and loads the picture through the ImageLoader singleton.
 * Taps on a cell's layout are not handled here: they are handed to the bb_ItemClickHelp callback
 * given to the constructor, and nothing happens when that callback is null.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在主线页面 显示 当前在线课程的 gridView
 */
public class bb_AdapterOnline_gridView extends BaseAdapter {
	private ArrayList<HashMap<String, String>> arrays;
	private bb_ItemClickHelp callback;
	Context context;

	
	public bb_AdapterOnline_gridView(
			ArrayList<HashMap<String, String>> arrays, Context context,
		bb_ItemClickHelp callback) {
		super();
		this.arrays = arrays;
		this.context = context;
		this.callback = callback;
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

	/**
	 * Holder for the child views found once when a cell is inflated, so that a recycled cell skips
	 * the findViewById calls.
	 */
	private class MyViewHolder {
		private LinearLayout online_id;
		private TextView online_title;
		private TextView online_content;
		private TextView online_num;
		private ImageView online_image;
		private TextView online_teacher;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View result;
		MyViewHolder holder;
		// A new cell is inflated and its children are looked up only when no recycled view is
		// offered; otherwise the holder is read back from the view's tag.
		if (convertView == null) {
			result = LayoutInflater.from(context).inflate(
					R.layout.bb_adapter_online,
					null);
			 holder=new MyViewHolder();
			holder.online_id = (LinearLayout) result.findViewById(R.id.online_id);
			holder.online_title = (TextView) result.findViewById(R.id.online_title);
			holder.online_content = (TextView) result.findViewById(R.id.online_content);
			holder.online_num = (TextView) result.findViewById(R.id.online_num);
			holder.online_image = (ImageView) result.findViewById(R.id.online_image);
			holder.online_teacher = (TextView) result.findViewById(R.id.online_teacher);
			result.setTag(holder);
		} else {
			result = convertView;
			holder = (MyViewHolder) result.getTag();
		}
		// The layout's tag is overwritten on every bind with the current row's "id" value, so a
		// receiver of the tapped view can read which course it belongs to.
		holder.online_id.setTag(arrays.get(position).get("id"));
		holder.online_title.setText(arrays.get(position).get("title"));
		holder.online_content.setText(arrays.get(position).get("content"));
		holder.online_num.setText(arrays.get(position).get("online"));
		ImageLoader.getInstance().displayImage(arrays.get(position).get("pic"), holder.online_image);
		holder.online_teacher.setText(arrays.get(position).get("teacher"));
		/** 设置点击事件 */
		// The callback receives the whole cell, the grid, the position and the resource id of the
		// clicked layout, not the row's data id.
		final int id = holder.online_id.getId();
		// A new listener replaces the old one on each bind, so the position it captures always
		// matches the row the recycled cell now shows.
		holder.online_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onClick(result, parent, position, id);
				}
				
			}
		});
		
		return result;
	}

}
