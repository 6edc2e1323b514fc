/*
 * Shows a first-run guide, unless the "lead" preference in "Lead" already reads "yes", in which
 * case it goes straight to ActivityWelcome. The guide pages four drawables through a ViewPager
 * with a numeric indicator. Changing page moves the indicator and, on the last page, swaps the
 * skip view for the next view. Either view opens ActivityLogIn, finishes this screen and saves the
 * flag, so later launches skip the guide. The adapter is built in setAfterMrssage and attached in
 * setEndMessage.
 */
package com.example.dazuo.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.ll_MyViewpagerNumberView;

import java.util.ArrayList;

public class ActivityLead extends BaseActivity {
	private ViewPager pager;// 显示图片的pager
	private MyAdapter myAdapter;// pager的adater
	private ll_MyViewpagerNumberView bottomNumber;// 文本数字pager指示器
	/**
	 * The order of the adds is the page order; the adapter keeps a reference to this same list.
	 */
	private ArrayList<Integer> arrays = new ArrayList<Integer>();// 图片资源ID的集合
	private ll_MyTextView tiaoguo;// 跳过文本框
	private ll_MyTextView next;// 下一步文本框，在最后一张图显示

	@Override
	protected void setDefaultMessage() {
		String lead=DataUtil.getInstace(this).getPreference("lead", "Lead");
		// Only the exact value "yes" skips the guide; null, meaning never saved, shows it.
		if(lead!=null&&lead.equals("yes")){
			Intent intent=new Intent(this,ActivityWelcome.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.ll_activity_lead_layout);
		// 添加资源ID
		arrays.add(R.drawable.and1);
		arrays.add(R.drawable.and2);
		arrays.add(R.drawable.and3);
		arrays.add(R.drawable.and4);
	}

	@Override
	protected void initView() {
		pager = (ViewPager) findViewById(R.id.lead_viewPager);
		bottomNumber = (ll_MyViewpagerNumberView) findViewById(R.id.lead_numberView);
		tiaoguo = (ll_MyTextView) findViewById(R.id.lead_tiaoguo);
		next = (ll_MyTextView) findViewById(R.id.lead_next);
		next.setMyInterface(myInterface);
		tiaoguo.setMyInterface(myInterface);
	}

	@Override
	protected void setAfterMrssage() {
		// The list was filled in setDefaultMessage, so the adapter sees all four pages.
		myAdapter = new MyAdapter(context, arrays);
	}

	@Override
	protected void setEndMessage() {
		pager.setAdapter(myAdapter);
		// The indicator length follows the page count, four here.
		bottomNumber.setLength(myAdapter.getCount());
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				bottomNumber.setPosition(position);
				// With four pages, position 3 shows next and hides skip, and positions 0 to 2 do
				// the reverse.
				if (position == (myAdapter.getCount() - 1)) {
					next.setVisibility(View.VISIBLE);
					tiaoguo.setVisibility(View.GONE);
				} else {
					next.setVisibility(View.GONE);
					tiaoguo.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * pager的adapter
	 *
	 */
	private class MyAdapter extends PagerAdapter {
		private Context context;
		private ArrayList<Integer> arrays;

		public MyAdapter(Context context, ArrayList<Integer> arrays) {
			this.context = context;
			this.arrays = arrays;
		}

		@Override
		public int getCount() {
			return arrays.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own root view, which instantiateItem returns.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view; the pager calls instantiateItem again if that page comes
			// back.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent, so the root's layout params are not applied before
			// addView.
			ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.ll_adapter_image_layout, null);
			// Relies on the image being the first child of the inflated root.
			ImageView image = (ImageView) group.getChildAt(0);
			image.setImageResource(arrays.get(position));
			container.addView(group);
			return group;
		}

	}
	/**
	 * 文本框点击事件，一个是“下一步”，一个时“跳过”
	 */
	private ll_MyTextView.MyInterface myInterface=new ll_MyTextView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			// Skip and next act the same, so there is no check on the view id.
			Intent intent =new Intent(ActivityLead.this,ActivityLogIn.class);
			startActivity(intent);
			finish();
			// Still runs after finish(), since finish only schedules the teardown.
			DataUtil.getInstace(ActivityLead.this).savePreference("lead","yes", "Lead");
		}
	};
}
