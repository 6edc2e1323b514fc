/*
 * Backs the discussion list from a list of y_Message_Hd items. Each call inflates a new row,
 * stores the item's id on the ract_mount layout's tag, and shows the question title, creation time
 * and reply total.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.y_Message_Hd;

import java.util.ArrayList;

/**
 * 互动讨论列表的Adapter适配器
 */
public class bb_AdapterRact_listView extends BaseAdapter{

	/**
	 * Held by reference, so additions to the caller's list appear once the list view redraws.
	 */
	private ArrayList<y_Message_Hd> arrays;
	private Context context;
	
	public bb_AdapterRact_listView(ArrayList<y_Message_Hd> arrays , Context context){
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
		convertView=LayoutInflater.from(context).inflate(R.layout.bb_adapter_ract_listview,parent,false);
		//条目布局，用于保存讨论的id
		RelativeLayout mount=(RelativeLayout)convertView.findViewById(R.id.ract_mount);
		//获取问题、时间和回复数
		TextView[] tv_array={
				(TextView)convertView.findViewById(R.id.ract_question),
				(TextView)convertView.findViewById(R.id.ract_time),
				(TextView)convertView.findViewById(R.id.ract_answer)
				};
		
		// The discussion id travels with the row's layout as its tag; nothing in this adapter
		// reads it back.
		mount.setTag(arrays.get(position).getId());
		tv_array[0].setText(arrays.get(position).getTitle());
		tv_array[1].setText(arrays.get(position).getCreateTime());
		tv_array[2].setText(arrays.get(position).getReplyTotal());

		return convertView;
		
	}
	
	
	
	
}
