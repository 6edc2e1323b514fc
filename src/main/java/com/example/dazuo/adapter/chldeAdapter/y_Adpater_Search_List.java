/*
 * Binds search results, each a map of string fields, to rows of a list layout. getView inflates
 * the row once and caches its seven child views in a Holderview stored as the view's tag. On every
 * call, including for reused rows, it writes this position's title, content, teacher, time, id and
 * video URL as text, and hands the image URL to the shared ImageLoader instance to load into the
 * row's ImageView. The list passed in replaces the empty list created with the field and is held
 * by reference, so changes callers make to it change what the adapter shows.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class y_Adpater_Search_List extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, String>> date = new ArrayList<Map<String,String>>();
	private  LayoutInflater listContainer; 
	public y_Adpater_Search_List(Context context,ArrayList<Map<String, String>> date){
		this.context = context;
		this.date = date;
		this.listContainer = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holderview  holder = null;
		if (convertView==null) {
			
			holder = new Holderview();
			convertView = listContainer.inflate(R.layout.bb_activity_search_list, null);
			holder.list_images = (ImageView) convertView.findViewById(R.id.list_images);
			holder.list_title = (TextView) convertView.findViewById(R.id.list_title);
			holder.list_content = (TextView) convertView.findViewById(R.id.list_content);
			holder.list_teacher = (TextView) convertView.findViewById(R.id.list_teacher);
			holder.list_time = (TextView) convertView.findViewById(R.id.list_time);
			holder.list_id = (TextView) convertView.findViewById(R.id.list_id);
			holder.list_video = (TextView) convertView.findViewById(R.id.list_video);
			convertView.setTag(holder);
		}else {
			holder=(Holderview) convertView.getTag();
		}
		holder.list_title.setText(date.get(position).get("title"));
		holder.list_content.setText(date.get(position).get("content"));
		holder.list_teacher.setText(date.get(position).get("teacher"));
		holder.list_time.setText(date.get(position).get("time"));
		// Called on every bind so a reused row is pointed at this position's image URL rather than
		// the one it showed before.
		ImageLoader.getInstance().displayImage(date.get(position).get("image"), holder.list_images);
		// The id and video URL are kept in the row's TextViews alongside the visible fields, so
		// they travel with the row view.
		holder.list_id.setText(date.get(position).get("id"));
		holder.list_video.setText(date.get(position).get("videourl"));
		return convertView;
	}
	
	//内部类
		class Holderview{
			ImageView list_images;
			TextView list_title;
			TextView list_content;
			TextView list_teacher;
			TextView list_time;
			TextView list_id;
			TextView list_video;
		}
}
