/*
 * List adapter for the "my" page, where each row shows an icon and a name taken from an
 * ll_Message_mySelf_listView entry. A new row is inflated on every call, without recycling. The
 * rows at positions 0 and 2 also make a leading view visible, which separates them from the rows
 * above.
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
import com.example.dazuo.message.ll_Message_mySelf_listView;

import java.util.ArrayList;

public class ll_Adapter_f_mySelf_listView extends BaseAdapter {
	
	Context context;
	ArrayList<ll_Message_mySelf_listView> arrays;

	
	public ll_Adapter_f_mySelf_listView(Context context,
			ArrayList<ll_Message_mySelf_listView> arrays) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.ll_adapter_f_myself_list, parent,false);
		// The layout is read by child position: child 0 is the leading view, and child 1 holds the
		// icon at index 0 and the name at index 1.
		ViewGroup row = (ViewGroup) viewGroup.getChildAt(1);
		View view = viewGroup.getChildAt(0);
		// Only positions 0 and 2 turn the leading view on; every other row keeps whatever
		// visibility the layout gives it.
		if (position == 2 || position == 0) {
			view.setVisibility(View.VISIBLE);
		}
		ImageView imageView = (ImageView) row.getChildAt(0);
		TextView textView = (TextView) row.getChildAt(1);
		imageView.setImageResource(arrays.get(position).getImage());
		textView.setText(arrays.get(position).getName());
		return viewGroup;
	}
	

}
