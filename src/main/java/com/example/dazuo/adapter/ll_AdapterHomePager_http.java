/*
 * Feeds a ViewPager from an ad answer. getCount reads the size of gGao.data.list, and
 * instantiateItem inflates one image page per position and passes that ad's pic string to the
 * shared ImageLoader. Each page is keyed by its own view, which is what isViewFromObject compares
 * and destroyItem removes.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.dazuo.R;
import com.example.dazuo.message.ll_Message_Ggao;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播广告适配器: one page per ad of data.list, its pic loaded by the image loader.
 */
public class ll_AdapterHomePager_http extends PagerAdapter {

	private Context context;
	private ll_Message_Ggao gGao;

	/**
	 * Some fragments build this on their request thread, so it only keeps the data; the pages are
	 * made in instantiateItem on the main thread.
	 */
	public ll_AdapterHomePager_http(Context context, ll_Message_Ggao gGao) {
		this.context = context;
		this.gGao = gGao;
	}

	@Override
	public int getCount() {
		// An error answer has no data: no pages.
		if (gGao == null || gGao.data == null) {
			return 0;
		}
		// For example, three ads give a count of 3, and instantiateItem indexes the same list with
		// positions 0 to 2.
		return gGao.data.list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.ll_adapter_image_layout, container, false);
		ImageView image = (ImageView) group.getChildAt(0);
		// The loader fills the ImageView itself, so the page is added to the container without
		// waiting for the picture.
		ImageLoader.getInstance().displayImage(gGao.data.list.get(position).pic, image);
		container.addView(group);
		return group;
	}
}
