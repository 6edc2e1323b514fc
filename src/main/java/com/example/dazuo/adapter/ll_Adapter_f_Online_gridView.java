/*
 * Grid adapter for online courses that reads its items from arrays.data.list. Each cell shows the
 * course picture, its title, a live status, the teacher and the online count in four text slots.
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
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 在线课程gridView 适配器  */
public class ll_Adapter_f_Online_gridView extends BaseAdapter{

	private Context context;
	private ll_Message_Online_GridView arrays;
	public ll_Adapter_f_Online_gridView(Context context,
			ll_Message_Online_GridView arrays) {
		super();
		this.context = context;
		this.arrays = arrays;
	}
	
	@Override
	public int getCount() {
		return arrays.data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return arrays.data.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is never reused, so no view state
		// carries over between rows.
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewGroup = inflater.inflate(R.layout.ll_adapter_f_online_gridview, parent, false);
		ImageView topImage = (ImageView) viewGroup.findViewById(R.id.a_f_g_online_iamge);
		TextView[] m_text = {(TextView) viewGroup.findViewById(R.id.a_f_g_online_t1),
				(TextView) viewGroup.findViewById(R.id.a_f_g_online_t2),
				(TextView) viewGroup.findViewById(R.id.a_f_g_online_t3),
				(TextView) viewGroup.findViewById(R.id.a_f_g_online_t4)};
		ImageLoader.getInstance().displayImage(arrays.data.list.get(position).pic, topImage);
		m_text[0].setText(arrays.data.list.get(position).title);
		// A playState of 1 shows the "lecturing now" label; any other value, 0 included, shows the
		// "waiting for the live stream" label.
		if (arrays.data.list.get(position).playState == 1) {
			m_text[1].setText("正在讲课");
		}else {
			m_text[1].setText("等待直播");
		}
		
		m_text[2].setText(arrays.data.list.get(position).teacher);
		// The online count is concatenated with a suffix, so a count of 12 is shown as "12 在线".
		m_text[3].setText(arrays.data.list.get(position).online+" 在线");
		return viewGroup;
	}
	
}
