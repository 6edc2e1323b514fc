/*
 * Shows a three-tab news screen in which three radio buttons, a pager of three child fragments and
 * a sliding bar stay in step through flag. A tap sets flag in myOnClick and moves the bar and the
 * pager. A swipe runs the page listener instead, which sets flag, moves the bar and checks the
 * matching button.
 */
package com.example.dazuo.framwork.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.framwork.fragment.childeFragment.newsfragment.FragmentHot;
import com.example.dazuo.framwork.fragment.childeFragment.newsfragment.FragmentStartClass;
import com.example.dazuo.framwork.fragment.childeFragment.newsfragment.FragmentSucess;
import com.example.dazuo.view.ll_MySeekFoodProgressScrollView;

public class FragmentInter extends BaseFragment {

	private RadioButton kaiKe_button;
	private RadioButton daZuo_button;
	private RadioButton reMen_button;
	private ViewPager viewPager;
	private MyAdapter myAdapter;
	private ll_MySeekFoodProgressScrollView seekBar;

	@Override
	protected void setDeafaultMessage() {
		this.setContentView(R.layout.ll_fragment_news);
		// The pages are fragments nested in this one, so the adapter needs the child fragment
		// manager.
		myAdapter = new MyAdapter(getChildFragmentManager());
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.f_news_viewPager);
		reMen_button = (RadioButton) findViewById(R.id.f_news_reMen_button);
		kaiKe_button = (RadioButton) findViewById(R.id.f_news_kaiKe_button);
		daZuo_button = (RadioButton) findViewById(R.id.f_news_daZuo_button);
		seekBar = (ll_MySeekFoodProgressScrollView) findViewById(R.id.fragment_news_seekBor);
	}

	@Override
	protected void setAfterMessage() {
		reMen_button.setOnClickListener(this);
		kaiKe_button.setOnClickListener(this);
		daZuo_button.setOnClickListener(this);
		reMen_button.setChecked(true);
		// The bar is split into 3 parts, one for each button and page.
		seekBar.setCount(3);
	}

	@Override
	protected void setEndMessage() {
		viewPager.setAdapter(myAdapter);
		// A swipe to another page moves the bar and checks the page's button, as a tap on it does.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				flag = position;
				seekBar.setPosition(position);
				// Button order must match the fragments array: index 0 is reMen with FragmentHot,
				// 1 is kaiKe with FragmentStartClass and 2 is daZuo with FragmentSucess.
				new RadioButton[] { reMen_button, kaiKe_button, daZuo_button }[position].setChecked(true);
			}
		});
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.f_news_reMen_button:
			flag = 0;
			break;
		case R.id.f_news_kaiKe_button:
			flag = 1;
			break;
		case R.id.f_news_daZuo_button:
			flag = 2;
			break;
		}
		seekBar.setPosition(flag);
		// Passing false switches pages without a scroll animation.
		viewPager.setCurrentItem(flag, false);
	}

	private class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		/**
		 * The base class is not called here, so a page that leaves the screen is not removed from
		 * the container.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	/**
	 * Index of the selected page, from 0 to 2.
	 */
	private int flag = 0;
	/**
	 * Three page fragments are made once per FragmentInter; the length of this array is the
	 * adapter's page count.
	 */
	private Fragment[] fragments = new Fragment[] { new FragmentHot(),
			new FragmentStartClass(), new FragmentSucess() };
}
