/*
 * Backs the side menu's ListView with a list of ll_Message_m_item. The count and the item come
 * from that list, the id is the position, and getView builds each row from the item at the same
 * position.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.ll_Message_m_item;

import java.util.ArrayList;

/**
 * 侧滑菜单的列表: one row per item, its icon and its name.
 */
public class ll_Adapter_Menu_listView extends BaseAdapter {

	Context context;
	/**
	 * The caller's list is stored, not copied, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<ll_Message_m_item> arrays;

	public ll_Adapter_Menu_listView(Context context,
			ArrayList<ll_Message_m_item> arrays) {
		this.context = context;
		this.arrays = arrays;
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
		// The id is just the position, so the same item gets a new id if the list is reordered.
		return position;
	}

	/**
	 * convertView is ignored, so a new row is inflated on every call, including while scrolling.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout holds the ImageView at child 0 and the TextView at child 1.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.ll_adapter_f_menu_list, parent, false);
		ImageView imageView = (ImageView) viewGroup.getChildAt(0);
		TextView textView = (TextView) viewGroup.getChildAt(1);
		imageView.setImageResource(arrays.get(position).getImage());
		textView.setText(arrays.get(position).getName());
		return viewGroup;
	}
}
