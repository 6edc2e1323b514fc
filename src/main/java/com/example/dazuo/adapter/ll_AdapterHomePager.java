/*
 * Feeds a ViewPager from a fixed array of drawable ids. getCount is the array length,
 * instantiateItem inflates a fresh page for a position and adds it to the container, and
 * destroyItem removes that same view when the pager drops it.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.dazuo.R;

/**
 * 本地图片轮播适配器: one page per drawable id, shown until the ads from the server replace it.
 */
public class ll_AdapterHomePager extends PagerAdapter {

	private Context context;
	private int[] images;

	public ll_AdapterHomePager(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough
		// here.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page layout's first child is the ImageView, as in ActivityLead's pages.
		ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.ll_adapter_image_layout, container, false);
		ImageView image = (ImageView) group.getChildAt(0);
		image.setImageResource(images[position]);
		container.addView(group);
		return group;
	}
}
