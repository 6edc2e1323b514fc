/*
 * Backs the public-course list from a list of string maps. The first inflation of a row caches its
 * three text views in a MyViewHolder tag, and recycled rows reuse it. Each bind writes the title
 * in 《》, the tutionTime value and the teacher. Rows have no image or click handling here.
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

/**
 * 公开课列表的Adapter适配器
 */
public class bb_AdapterOpenCourse_ListView extends BaseAdapter{

	private ArrayList<HashMap<String, String>> arrays=new ArrayList<HashMap<String, String>>();
	Context context;

	public bb_AdapterOpenCourse_ListView(ArrayList<HashMap<String, String>> arrays,Context context){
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
		// Only a fresh row runs the lookups. Recycled rows take the holder from the tag, so every
		// row view must have been created by this method.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.bb_adapter_opencourse_listview, null);
			holder=new MyViewHolder();
			holder.opencourse_title=(TextView)convertView.findViewById(R.id.opencourse_name);
			holder.opencourse_tutionTime=(TextView)convertView.findViewById(R.id.opencourse_time);
			holder.opencourse_teacher=(TextView)convertView.findViewById(R.id.opencourse_teacher);
			convertView.setTag(holder);
			
		}else{
			holder=(MyViewHolder)convertView.getTag();
		}
		// Text is rewritten on every bind, so a recycled row never keeps the previous position's
		// values.
		holder.opencourse_title.setText("《"+arrays.get(position).get("title")+"》");
		holder.opencourse_tutionTime.setText("开课时间:  "+arrays.get(position).get("tutionTime"));
		holder.opencourse_teacher.setText("讲师:  "+arrays.get(position).get("teacher"));
		
		return convertView;
	}
	
	
	/**
	 * Holder缓存对象
	 */
	private class MyViewHolder{
		private TextView opencourse_title;//视频标题
		private TextView opencourse_tutionTime;//开课时间
		private TextView opencourse_teacher;//讲师
		
	}

}
