/*
 * Shows ranked entries as rows, each a HashMap with the keys num, title, score and id, plus a
 * button whose taps go to a y_ListItemClickHelp callback. The inflater is created once in the
 * constructor. Each new row is inflated from y_activity_sorrow_items with its widgets cached in a
 * Holderview tag. Every bind writes the four values and sets a listener that passes the row view,
 * parent, position and button id.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.view.y_ListItemClickHelp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *	会员首页金牌小伤
 */
public class y_Adapter_s_sorrow_listview extends BaseAdapter{
	private Context context;
	private ArrayList<HashMap<String, String>> sorrow;
	private LayoutInflater listContainer;
	private y_ListItemClickHelp callback;
	
	public y_Adapter_s_sorrow_listview(Context context, ArrayList<HashMap<String, String>> sorrow, y_ListItemClickHelp callback){
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.sorrow = sorrow;
		this.callback = callback;
	}
	@Override
	public int getCount() {
		
		// One row per map in the list.
		return sorrow.size();
	}

	@Override
	public Object getItem(int position) {
		return sorrow.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holderview holder=null;
		if(convertView==null){	
			convertView=listContainer.inflate(R.layout.y_activity_sorrow_items, null);
			holder=new Holderview();
			
			holder.num =(TextView) convertView.findViewById(R.id.srrow_item_num);
			holder.srrow_item_titleview=(TextView) convertView.findViewById(R.id.srrow_item_titleview);
			holder.srrow_item_numjf =(TextView) convertView.findViewById(R.id.srrow_item_numjf);
			holder.sorrwo_item_btn =(TextView) convertView.findViewById(R.id.sorrwo_item_btn);
			holder.srrow_id =(TextView) convertView.findViewById(R.id.srrow_id);
			// INVISIBLE hides the id text but keeps its layout space, unlike GONE, and the text
			// still holds the entry's id for code that reads the row.
			holder.srrow_id.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		}else{
			holder=(Holderview) convertView.getTag();
		}
		// A key missing from the map yields null from get.
		holder.num.setText(sorrow.get(position).get("num"));
		holder.srrow_item_titleview.setText(sorrow.get(position).get("title"));
		holder.srrow_item_numjf.setText(sorrow.get(position).get("score"));
		holder.srrow_id.setText(sorrow.get(position).get("id"));
		//实现按钮监听
		final View view=convertView;
		int buttonId=holder.sorrwo_item_btn.getId();
		// Set again on every bind so a recycled row reports its current position to the callback.
		holder.sorrwo_item_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, buttonId);
			}
		});
		return convertView;
	}
	/**
	 * Caches the five text views of one row, including the hidden id.
	 */
	class Holderview{
		private TextView  num ;
		private TextView  srrow_item_titleview;
		private TextView  srrow_item_numjf ;
		private TextView  sorrwo_item_btn;
		
		private TextView srrow_id;
		
	}
}
