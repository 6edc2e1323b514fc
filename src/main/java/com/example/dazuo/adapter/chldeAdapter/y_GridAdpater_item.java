/*
 * Shows each y_Teacher_hot's user name in a grid cell and reports taps on that text to the
 * y_ListItemClickHelp passed in. getView inflates the cell once and caches its TextView in a
 * Holderview tag. On every call it sets the text and attaches a new click listener. The listener
 * captures this call's position, so a recycled cell reports the row it now shows, not the one it
 * was built for.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher_hot;
import com.example.dazuo.view.y_ListItemClickHelp;

import java.util.ArrayList;

public class y_GridAdpater_item  extends BaseAdapter{

	private Context context;
	private ArrayList<y_Teacher_hot> hot;
	private LayoutInflater listContainer;
	private y_ListItemClickHelp callback;
	public y_GridAdpater_item(ArrayList<y_Teacher_hot> hot, Context context,
							 y_ListItemClickHelp callback){
		this.callback = callback;
		this.listContainer = LayoutInflater.from(context);
		this.context = context;
		this.hot = hot;
	}
	@Override
	public int getCount() {
		
		return hot.size();
	}

	@Override
	public Object getItem(int position) {
		return hot.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holderview holder = null;
		if (convertView == null) {
			//获取list_item布局文件进行布局
			convertView = listContainer.inflate(R.layout.y_activity_allvideo_grid_item, null);
			 holder = new Holderview();
			 holder.text_item = (TextView) convertView.findViewById(R.id.text_message);
			 convertView.setTag(holder);
		}else{
			holder = (Holderview) convertView.getTag();
		}
		holder.text_item.setText(hot.get(position).getUserName());
		
		// These final copies let the listener report this row's view and the text
		// view's id.
		final View view = convertView;
		final int textId = holder.text_item.getId();
	// Setting the listener on each call replaces the previous one on the reused TextView, so only
	// the current position is reported.
	holder.text_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, textId);
			}
		});
		return convertView;
	}
	
	class Holderview{
		TextView text_item;
	}

}
