/*
 * Shows recommended teachers from a list of y_Teacher_list as rows with an avatar, name, fan
 * count, follow button and an animated badge. getView inflates y_activity_teacher_item only for
 * new rows and caches its widgets in a Holderview tag. On every bind it fills texts and colours
 * from the entry, starts an animation chosen by getRamin, and sets a listener. That listener sends
 * taps on btn_click to a y_ListItemClickHelp callback with the row view, parent, position and id.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher_list;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 会员首页 主讲老师推荐
 */
public class y_Adapter_Teacher_view extends BaseAdapter{
	private Context context;
	private ArrayList<y_Teacher_list> date;
	private LayoutInflater listContainer;// 视图容器
	private y_ListItemClickHelp callback;
		private DisplayImageOptions options;

	public y_Adapter_Teacher_view(Context context, ArrayList<y_Teacher_list> date, y_ListItemClickHelp callback) {
		this.context = context;
		this.date = date;
		this.callback = callback;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives 0 instead of throwing, and an empty list also gives 0, so a missing
		// list shows no rows.
		return date != null && date.size() != 0 ? date.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holderview holder = null;
		
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.y_activity_teacher_item, null);
			
			holder = new Holderview();
			holder.teacher_image = (ImageView) convertView.findViewById(R.id.teacher_image);
			holder.teacher_btn = (TextView) convertView.findViewById(R.id.teacher_btn);
			holder.textname = (TextView) convertView.findViewById(R.id.textname);
			holder.textnum = (TextView) convertView.findViewById(R.id.textnum);
			
			// The uid and video URL are written into these text views, so code holding the row
			// view passed to the callback can read them back by id.
			holder.title_id = (TextView) convertView.findViewById(R.id.title_id);
			holder.title_url = (TextView) convertView.findViewById(R.id.title_url);
			holder.image_title = (ImageView) convertView.findViewById(R.id.image_title);
			
			
			holder.btn_click=(LinearLayout) convertView.findViewById(R.id.btn_click);
			holder.text_teacher=(LinearLayout) convertView.findViewById(R.id.text_teacher);
			convertView.setTag(holder);
		}else {
			holder = (Holderview) convertView.getTag();
		}
		
		// The whole entry object is stored as the avatar's tag, so it can be recovered from that
		// view alone.
		holder.teacher_image.setTag(date.get(position));
		ImageLoader.getInstance().displayImage(date.get(position).getPic(), holder.teacher_image);
		
		holder.textname.setText(date.get(position).getTeacher());
		// The fan count is appended to the label, e.g. a count of 12 shows as 粉丝:12.
		holder.textnum.setText("粉丝:" + date.get(position).getTeacherFans());
		holder.title_id.setText(date.get(position).getUid());
		holder.title_url.setText(date.get(position).getVideoUrl());
		holder.teacher_btn.setText(date.get(position).getFollow());
		// getFollowcolor goes to setTextColor, so it must be an ARGB colour value, not a colour
		// resource id.
		holder.teacher_btn.setTextColor(date.get(position).getFollowcolor());
		
		//按getRamin()选择动画资源，线性插值并保持结束状态
		Animation operatingAnim;
		
		// An entry whose getRamin() is 3 uses tip_top3; every other value, including 0, uses
		// tip_top2.
		if (date.get(position).getRamin()==3) {
			 operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip_top3);
		}else {
			 operatingAnim = AnimationUtils.loadAnimation(context, R.anim.tip_top2);
		}
		
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setFillAfter(true);
		operatingAnim.setInterpolator(lin);
		// The animation is loaded and started again on every bind, so scrolling a row back into
		// view replays it on image_title.
		holder.image_title.startAnimation(operatingAnim);
		final View view=convertView;
		// The callback gets btn_click's id together with the position bound here.
		int buttonId=holder.btn_click.getId();
		// The listener is replaced on each bind so it reports the position the row currently
		// shows.
		holder.btn_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, buttonId);
			}
		});
		return convertView;
	}
	class Holderview{
		private ImageView teacher_image;
		private TextView teacher_btn;
		private TextView textname;
		private TextView textnum;
		
		private TextView title_id;
		private TextView title_url;
		private ImageView image_title;
		
		private LinearLayout btn_click;
		private LinearLayout text_teacher;
	}
}
