/*
 * Fills a grid of followed teachers from arrays.data.list. Each cell loads the head image into an
 * ll_RoundImageView and shows the teacher name and description. The follow_exit text acts as a
 * button. A tap turns it green and forwards the cell, parent, position and the text's id to the
 * shared callback, which decides what the tap means.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childeMessage.bb_Message_Follow_Inter;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.example.dazuo.view.ll_RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关注界面的Adapter适配器
 */
public class bb_AdapterFollow_gridView extends BaseAdapter{

	private bb_Message_Follow_Inter arrays ;
	private Context context;
	private bb_ItemClickHelp callback;

	

	public bb_AdapterFollow_gridView(bb_Message_Follow_Inter arrays , Context context ,bb_ItemClickHelp callback){
		this.arrays=arrays;
		this.context=context;
		this.callback=callback;
		
	}
	@Override
	public int getCount() {
		return arrays.data.list.length;
	}
	@Override
	public Object getItem(int position) {
		return arrays.data.list[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("time", ".................adater.............:position"+position);
		// Every call inflates a fresh cell. The green colour set by a tap therefore lasts only
		// until this position is rebuilt.
		final View view=LayoutInflater.from(context).inflate(R.layout.bb_adapter_follow_gridview,parent,false);
		//获取讲师头像
		final ll_RoundImageView leftImage=(ll_RoundImageView)view.findViewById(R.id.follow_leftimg);
		//获取讲师名称和简介
		TextView[] tv_array={
				(TextView)view.findViewById(R.id.follow_name),
				(TextView)view.findViewById(R.id.follow_des)
				};
		
		//下载网络图片
		ImageLoader.getInstance().displayImage(arrays.data.list[position].headUrl, leftImage);
		
		// A plain TextView used as the clickable control; its id is what the callback uses to tell
		// the control apart.
		final TextView text=(TextView)view.findViewById(R.id.follow_exit);
		tv_array[0].setText(arrays.data.list[position].teacher);
		tv_array[1].setText(arrays.data.list[position].good);
		
		
		//给予每个条目一个监听事件
		final int buttonId=text.getId();
		if(getCount()!=0){
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The colour changes before the callback runs, so the tap is visible even if
					// the callback does nothing.
					text.setTextColor(Color.GREEN);
					callback.onClick(view,parent,position,buttonId);
				}
			});
		}
		return view;
	}

}
