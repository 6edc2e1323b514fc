/*
 * Feeds the main screen's course list from arrays.data.list. Each row loads the course picture and
 * shows the title in 《》 brackets, the start time and the teacher. A tap anywhere on
 * makecourse_layout is passed to the shared bb_ItemClickHelp callback with the row view, parent,
 * position and the layout's id. The caller can then look up the clicked course through getItem
 * with that position.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childeMessage.bb_Message_MakeCourse_Inter;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 主界面显示的Makecourse的一个adapter适配器的类
 */
public class bb_AdapterMakeCourse_ListView extends BaseAdapter{

	/**
	 * Course message read on every count and row request; it and its data.list must be non-null
	 * once the adapter is attached.
	 */
	private bb_Message_MakeCourse_Inter arrays ;
	private Context context;
	private bb_ItemClickHelp callback;
	

	public bb_AdapterMakeCourse_ListView(bb_Message_MakeCourse_Inter arrays , Context context , bb_ItemClickHelp callback){
		this.arrays=arrays;
		this.context=context;
		this.callback=callback;
		
	}
	@Override
	public int getCount() {
		return arrays.data.list.length;
	}
	@Override
	public Object getItem(int position) {
		return arrays.data.list[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Log.d("time", ".................adater.............:position"+position);
		// Each call inflates a new row against parent without attaching it. Nothing is reused
		// between positions.
		final View view=LayoutInflater.from(context).inflate(R.layout.bb_adapter_makecourse_listview,parent,false);
		//获取布局从而达到事件穿透
		final RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.makecourse_layout);
		//获取图片
		final ImageView rightImage=(ImageView)view.findViewById(R.id.makecourse_image);
		//获取课程名称、开课时间和讲师
		TextView[] tv_array={
				(TextView)view.findViewById(R.id.makecourse_name),
				(TextView)view.findViewById(R.id.makeCourse_time),
				(TextView)view.findViewById(R.id.makeCourse_teacher)
				};
		
		//下载网络图片
		ImageLoader.getInstance().displayImage(arrays.data.list[position].pic, rightImage);
		
		// For example, a title of Math is shown as 《Math》, and a null title appears as 《null》.
		tv_array[0].setText("《"+arrays.data.list[position].title+"》");
		tv_array[1].setText("开课时间 :  "+arrays.data.list[position].createTime);
		tv_array[2].setText("讲师 :  "+arrays.data.list[position].teacher);
		
		//给予每个条目一个监听事件
		// The layout id lets the shared callback know the whole row was clicked.
		final int layoutId=layout.getId();
		
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at this getView call is what the callback receives.
				callback.onClick(view,parent,position,layoutId);
			}
		});
		return view;
	}

}
