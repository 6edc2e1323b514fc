/*
 * Backs a grid of the user's courses from a list of string maps using the view-holder pattern. The
 * first time a cell is created, its four views are looked up once and kept in a MyViewHolder
 * stored as the view's tag. Recycled cells reuse that holder. Each bind loads pic through
 * ImageLoader and writes title, teacher and the room label built from home_id.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.view.bb_RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的课程的一个adapter适配器的类
 */
public class bb_AdapterMyCourse_GridView extends BaseAdapter{

	/**
	 * Replaced by the caller's list in the constructor; getCount and getView read that same list.
	 */
	private ArrayList<HashMap<String, String>> arrays=new ArrayList<HashMap<String, String>>();
	Context context;

	public bb_AdapterMyCourse_GridView(ArrayList<HashMap<String, String>> arrays,Context context){
		this.arrays=arrays;
		this.context=context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		// A null convertView means no cell is available for reuse, so one is inflated and its
		// holder created. Otherwise the holder saved in the tag is used.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).
					inflate(R.layout.bb_adapter_mycourse_gridview, null);
			holder=new MyViewHolder();
			holder.mycourse_image=(bb_RoundCornerImageView)convertView.
					findViewById(R.id.mycourse_image);
			holder.mycourse_name=(TextView)convertView.findViewById(R.id.mycourse_name);
			holder.mycourse_teacher=(TextView)convertView.findViewById(R.id.mycourse_teacher);
			holder.my_course_home=(TextView)convertView.findViewById(R.id.my_course_home);
			// The tag is what lets the else branch skip findViewById on recycled cells.
			convertView.setTag(holder);
			
		}else{
			holder=(MyViewHolder)convertView.getTag();
		}
		//下载网络图片
		ImageLoader.getInstance().
		displayImage(arrays.get(position).get("pic"), holder.mycourse_image);
		holder.mycourse_name.setText(arrays.get(position).get("title"));
		holder.mycourse_teacher.setText(arrays.get(position).get("teacher"));
		// A missing home_id key shows as the label followed by null.
		holder.my_course_home.setText("房间号："+arrays.get(position).get("home_id"));
		return convertView;
	}
	
	
	/**
	 * Holder缓存对象
	 * 只需要呈现出来的就OK了
	 */
	private class MyViewHolder{
		private bb_RoundCornerImageView mycourse_image;//图片
		private TextView mycourse_name;//视频名字
		private TextView mycourse_teacher;//老师
		private TextView my_course_home;//房间号
		
	}

}
