/*
 * Supplies rows built from a fixed layout whose child views are found by position rather than by
 * id. The constructor keeps the context and the message object and calls setMessage, which gives
 * the adapter a new empty list of y_Message_minc; getCount and getItem read only that list.
 * getView inflates the layout the first time, collects its views into a ViewHolder saved as the
 * tag, and binds no row data.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childe_m_shc_listview.y_Message_minc;
import com.example.dazuo.message.childe_m_shc_listview.y_Role_list_adpater;

import java.util.ArrayList;

public class y_Adpater_fragment_role  extends BaseAdapter {
	
	/**
	 * Caches the title and the TextViews of the third and fourth root children so reused rows skip
	 * walking the tree again.
	 */
	private class ViewHolder{
		
		TextView title;
		TextView[] test_1;
		TextView[] test_2;
		ViewGroup g3;
		
		LinearLayout[] linearLayouts;
		
	}
	
	private Context context;
	private ArrayList<y_Message_minc> arrayList;
	private y_Role_list_adpater message;
	public y_Adpater_fragment_role(Context context,y_Role_list_adpater message) {
		this.context = context;
		this.message = message;
		setMessage();
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		 //这里对convertView 进行一个缓存，
			if(convertView == null){
				viewHolder = new ViewHolder();
				// Passing parent with attachToRoot false keeps the root's layout parameters from
				// XML without adding the row to the list.
				convertView = LayoutInflater.from(context).inflate(R.layout.y_activityrole_item_adpater, parent, false);
				ViewGroup g1 = (ViewGroup) convertView;
				TextView title = (TextView) g1.getChildAt(0);
				// The child at index 1 is skipped; children 2 and 3 must be ViewGroups whose
				// children are all TextViews, or the casts below throw ClassCastException.
				ViewGroup g2 = (ViewGroup) g1.getChildAt(2);
				ViewGroup g3 = (ViewGroup) g1.getChildAt(3);
				int count1 = g2.getChildCount();
				int count2 = g3.getChildCount();
				TextView[] test_1 = new TextView[count1];
				TextView[] test_2 = new TextView[count2];
				for (int i = 0; i < count1; i++) {
					test_1[i] = (TextView) g2.getChildAt(i);
					test_1[i].setTag(i);
				}
				for (int i = 0; i < count2; i++) {
					test_2[i] = (TextView) g3.getChildAt(i);
					// Tags continue on from the first group: with 3 views in g2 and 2 in g3, the
					// tags are 0, 1, 2 and then 3, 4.
					test_2[i].setTag(count1 + i);
				}
				viewHolder.title = title;
				viewHolder.test_1 = test_1;
				viewHolder.test_2 = test_2;
				viewHolder.g3 = g3;
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
		return convertView;
	}
	private void setMessage(){
		arrayList = new ArrayList<y_Message_minc>();
	}

}
