/*
 * Fills a grid of role-play items, each a map of string keys, with a remote image, an id text and
 * a title. getView reuses a recycled cell when one is given, otherwise it inflates
 * y_allvideomore_item and caches its three widgets in a Holderview tag. Images load through the
 * Universal Image Loader singleton, with a placeholder and rounded corners.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 说明:
 * 我的课程--角色扮演adapter
 */
public class y_Adapter_RoleMore_GridView extends BaseAdapter {
	/**
	 * Each map supplies the keys images, image_id and image_title.
	 */
	private ArrayList<Map<String, String>> date;
	private LayoutInflater listContainer;// 视图容器
	private Context context;
	//loading
	private DisplayImageOptions options;
	
	public y_Adapter_RoleMore_GridView(Context context, ArrayList<Map<String, String>> date) {
		this.context = context;
		this.date = date;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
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
		// 自定义视图
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holderview holder = null;

		// A null convertView means a new cell; otherwise the cached holder is reused and only the
		// data is rebound.
		if (convertView == null) {

			holder = new Holderview();

			convertView = listContainer.inflate(R.layout.y_allvideomore_item, null);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.image_id = (TextView) convertView.findViewById(R.id.image_id);
			holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			convertView.setTag(holder);
		} else {
			holder = (Holderview) convertView.getTag();
		}

		// This object is rebuilt on every getView call and written into the field, and its
		// settings do not depend on the position.
		options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.gz_03)          //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.gz_03)  //设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.gz_03)       //设置图片加载或解码过程中发生错误显示的图片      
        .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中  
        .displayer(new RoundedBitmapDisplayer(5))  //设置成圆角图片   5:圆角值 
        .build();                                   //创建配置过得DisplayImageOption对象
		
		// If a key is missing, Map.get returns null; for the image this selects the empty-URI
		// drawable set in the options above.
		ImageLoader.getInstance().displayImage(date.get(position).get("images"), holder.image, options);
		holder.image_id.setText(date.get(position).get("image_id"));
		holder.text_title.setText(date.get(position).get("image_title"));

		return convertView;
	}

	/**
	 * Holds the three widgets of one cell so a recycled cell skips the id lookups.
	 */
	class Holderview {
		private ImageView image;
		private TextView image_id;
		private TextView text_title;
	}
	
}
