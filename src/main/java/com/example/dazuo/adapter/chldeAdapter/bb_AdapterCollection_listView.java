/*
 * Shows a list of collected courses, with each row built from one string map in arrays. Image,
 * title, start time, teacher and video id are read from the keys pic, title, createTime, teacher
 * and vid. A click on the row's collection_layout is forwarded to the shared bb_ItemClickHelp
 * callback together with the row view, the parent, the position and the layout id. The caller then
 * reads the clicked item back by position.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.util.Log;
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
 * 收藏列表的Adapter适配器
 */
public class bb_AdapterCollection_listView extends BaseAdapter{

	/**
	 * The empty list is only a default. The constructor replaces it with the caller's list, so
	 * later changes to that list show up on the next redraw.
	 */
	private ArrayList<HashMap<String, String>> arrays=new ArrayList<HashMap<String, String>>();
	private Context context;
	private bb_ItemClickHelp callback;
	

	public bb_AdapterCollection_listView(ArrayList<HashMap<String, String>> arrays , Context context , bb_ItemClickHelp callback){
		this.arrays=arrays;
		this.context=context;
		this.callback=callback;
		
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Log.d("time", ".................adater.............:position"+position);
		// Passing parent with false lets the row take its layout params from the list without
		// being attached to it yet. A new view is built on every call.
		final View view=LayoutInflater.from(context).inflate(R.layout.bb_adapter_collection_listview,parent,false);
		//获取布局从而达到事件穿透
		final LinearLayout layout=(LinearLayout)view.findViewById(R.id.collection_layout);
		//获取图片
		final ImageView rightImage=(ImageView)view.findViewById(R.id.collection_image);
		//获取课程名称、开课时间、讲师和视频编号
		TextView[] tv_array={
				(TextView)view.findViewById(R.id.collection_name),
				(TextView)view.findViewById(R.id.collection_time),
				(TextView)view.findViewById(R.id.colleciton_teacher),
				(TextView)view.findViewById(R.id.collectionvideo_id)
				};
		
		//下载网络图片
		ImageLoader.getInstance().displayImage(arrays.get(position).get("pic"), rightImage);
		// A missing key yields null, which string concatenation prints as "null" inside the
		// brackets.
		tv_array[0].setText("《"+arrays.get(position).get("title")+"》");
		tv_array[1].setText("开课时间:  "+arrays.get(position).get("createTime"));
		tv_array[2].setText("讲师:  "+arrays.get(position).get("teacher"));
		tv_array[3].setText(arrays.get(position).get("vid"));
		
		//给予每个条目一个监听事件
		// The layout id lets the shared callback tell which control fired.
		final int layoutId=layout.getId();
		// The listener captures this call's position and row view, so each click reports the row
		// it was built for.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(view,parent,position,layoutId);
			}
		});
		return view;
	}

}
