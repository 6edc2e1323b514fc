/*
 * Lists teachers from one string map per row, showing a portrait, a name and a play count, and
 * carrying the id and url as text on the row. The constructor builds one DisplayImageOptions
 * shared by all rows. getView inflates the row once, caches its views in a Holderview tag, and
 * rebinds every field on each call. Portraits load through the shared ImageLoader instance using
 * those options, while rows with an empty img value get the placeholder drawable directly.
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
import com.example.dazuo.view.y_ListItemClickHelp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

public class y_adapter_teacher_item  extends BaseAdapter{
	private Context context;
	private ArrayList<Map<String, String>> date;
	private LayoutInflater listContainer;
	private y_ListItemClickHelp callback;
	private DisplayImageOptions options;
	public y_adapter_teacher_item(Context context,
								  ArrayList<Map<String, String>> date){
		this.context = context;
		this.date = date;
		this.listContainer = LayoutInflater.from(context);
		// The same placeholder stands in while loading, for an empty URI and on failure; images
		// are cached in memory and on disk and drawn with corners rounded by a radius of 2 pixels.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.teacher_loading)
				.showImageForEmptyUri(R.drawable.teacher_loading)
				.showImageOnFail(R.drawable.teacher_loading)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(2))
				.build();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		//导入布局
		this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Holderview  holder = null;
		if (convertView==null) {
			
			//获取list_item布局文件进行布局
			convertView = listContainer.inflate(R.layout.y_activity_teacher_list_item, null);
			holder = new Holderview();
			//获取布局代表
			holder.teacher_image = (ImageView) convertView.findViewById(R.id.teacher_image);
			holder.textname = (TextView) convertView.findViewById(R.id.textname);
			holder.textnum = (TextView) convertView.findViewById(R.id.textnum);
			holder.title_id = (TextView) convertView.findViewById(R.id.title_id);
			holder.title_url = (TextView) convertView.findViewById(R.id.title_url);
			convertView.setTag(holder);
		}else {
			holder=(Holderview) convertView.getTag();
		}
		// Every row needs an img entry, since equals is called on it; an empty string skips the
		// loader entirely.
		if (date.get(position).get("img").equals("")) {
			// 没有返回图片
			holder.teacher_image.setImageResource(R.drawable.teacher_loading);
		}else {
			ImageLoader.getInstance().displayImage(date.get(position).get("img"), holder.teacher_image,options);
		}
		
		holder.textname.setText(date.get(position).get("name"));
		// For num "12" the label reads 播放:12次.
		holder.textnum.setText("播放:"+date.get(position).get("num")+"次");
		// The id and url are carried as TextView text on the row view, next to the visible name
		// and count.
		holder.title_id.setText(date.get(position).get("id"));
		holder.title_url.setText(date.get(position).get("url"));
		return convertView;
	}
	//内部类，避免重复的创建
	class Holderview{
		private ImageView teacher_image;
		private TextView textname;
		private TextView textnum;
		private TextView title_id;
		private TextView title_url;
	}
}
