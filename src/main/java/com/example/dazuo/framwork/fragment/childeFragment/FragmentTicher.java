/*
 * Builds the teacher tab: an ad carousel on top, a pull-to-refresh teacher list with a letter
 * index beside it, and a button to apply as a teacher. setAfterMessage wires the listeners, shows
 * one local placeholder image in the pager and requests the ads (request code 200). setEndMessage
 * requests the teacher list (request code 100). Both run on worker threads through HttpUtil and
 * report to the shared sucess and error callbacks. List results reach the views through handler,
 * while ad results are applied through the hosting ActivityMain's runOnUiThread. A pull refresh
 * reruns setEndMessage without the progress dialog.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityMakeTicher;
import com.example.dazuo.adapter.ll_AdapterHomePager;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.adapter.ll_Adapter_f_min_shc_listView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTchers;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.message.ll_Message_min_shc_object;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_Bottom_NumberMenuView;
import com.example.dazuo.view.ll_MyLetterListView;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.ll_MyTimerTextView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 老师页面
 */
public class FragmentTicher extends BaseFragment {

	/** 广告轮播适配器 */
	private ll_AdapterHomePager adapterHomePager;
	/**
	 * Replaces the placeholder pager adapter once the ad reply has been parsed.
	 */
	private ll_AdapterHomePager_http pager_http;

	private ViewPager viewPager;
	private ll_Bottom_NumberMenuView ll_bottomRight;
	/** 老师列表页面 */
	private ll_XListView listView;
	/** 老师列表适配器 */
	private ll_Adapter_f_min_shc_listView adapter;

	/**
	 * The single local image shown in the carousel until the ads arrive.
	 */
	private int[] images = { R.drawable.ms_02 };
	/** 是否需要初始化后台获取的Dialog */
	private boolean isShowdialog = true;
	/** 老师列表数据 */
	private ll_Message_min_shc_object mmso;
	/** 广告数据 */
	private ll_Message_Ggao gGao;

	private ll_MyLetterListView letterListView;
	private ll_MyTimerTextView timerTextView;
	private ll_MyTextView makeTeacher;
	private boolean isResetAdapter = true;

	/**
	 * Returns the latest parsed ad data, or null if no ad reply has been parsed yet.
	 */
	public ll_Message_Ggao getgGaoMessage() {
		return gGao;
	}

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.ll_fragment_min_shc);
	}

	private RelativeLayout fragment_min_shc_topView;

	@Override
	protected void initView() {
		listView = (ll_XListView) findViewById(R.id.fragment_min_shc_listView);
		letterListView = (ll_MyLetterListView) findViewById(R.id.fragment_min_shc_letterListView);
		viewPager = (ViewPager) findViewById(R.id.fragment_min_shc_viewPager);
		timerTextView = (ll_MyTimerTextView) findViewById(R.id.fragment_myTimerTextView);
		makeTeacher = (ll_MyTextView) findViewById(R.id.fragment_min_shc_makeTeacher);
		ll_bottomRight = (ll_Bottom_NumberMenuView) findViewById(R.id.bottom_numberRight);
		fragment_min_shc_topView = (RelativeLayout) findViewById(R.id.fragment_min_shc_topView);
		
	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message closes the dialog and stops the list's refresh and load-more,
			// whichever request produced it.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
			// 老师列表数据请求成功
			case 1044736:
				// The letter listener is attached only after the adapter exists, because it reads
				// adapter.getCount on each touch.
				adapter = new ll_Adapter_f_min_shc_listView(context, mmso,FragmentTicher.this);
				listView.setAdapter(adapter);
				letterListView
						.setOnTouchingLetterChangedListener(changedListener);
				break;
			// 请求数据失败
			case 1044737:
				Toast.makeText(context, "数据请求失败", Toast.LENGTH_SHORT).show();
				break;
			// 请检查网络
			case 1044752:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

			return false;
		}
	});
	/** 我要做老师按钮点击事件监听 */
	ll_MyTextView.MyInterface interface1 = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			// Opens the apply-as-teacher screen through the base activity's animated start helper.
			Intent intent = new Intent(context, ActivityMakeTicher.class);
			BaseActivity.startAnimaActivity(intent, context);
		}
	};
	/**
	 * 获取网络数据
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {// 老师列表获取
				Gson gson = new Gson();
				// The list reply is parsed with Gson into mmso, which the handler then hands whole
				// to a new adapter.
				mmso = gson.fromJson(result, ll_Message_min_shc_object.class);
				handler.sendEmptyMessage(1044736);
			}
			if (requestCode == 200) {// 广告列表获取
				// The context is cast to ActivityMain, so this fragment needs that activity as its
				// host for ads to show. Its runOnUiThread applies the pager and layout changes on
				// the UI thread.
				ActivityMain activityMain = (ActivityMain) context;
				Gson gson = new Gson();

				gGao = gson.fromJson(result, ll_Message_Ggao.class);
				activityMain.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pager_http = new ll_AdapterHomePager_http(context, gGao);
						viewPager.setAdapter(pager_http);
						ll_bottomRight.setCount(pager_http.getCount());
						// 按屏幕宽度设置广告区域高度
						RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager
								.getLayoutParams();
						RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) fragment_min_shc_topView
								.getLayoutParams();
						// Both the top container and the pager get a height equal to the screen
						// width, giving a square ad area; on a 1080 px wide screen both become
						// 1080 px tall.
						topParams.height = Screen_Height
								.getScreenWidth(context);
						pagerParams.height = Screen_Height
								.getScreenWidth(context);
						viewPager.setLayoutParams(pagerParams);
						fragment_min_shc_topView.setLayoutParams(topParams);
					}
				});
			}
		}
	};
	/** 请求失败监听 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// Only list failures get their own code; an ad failure without the marker string posts
			// nothing, and the placeholder pager stays.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100)
					handler.sendEmptyMessage(1044737);
			}
		}
	};
	/**
	 * 字母索引触摸监听，定位到对应分组
	 */
	ll_MyLetterListView.OnTouchingLetterChangedListener changedListener = new ll_MyLetterListView.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The background is reset at the start of each touch, before the search decides
			// whether the letter matched.
			timerTextView.setBackgroundResource(R.drawable.ms_2_09_1);
			int count = adapter.getCount();
			// The # entry of the index selects the group titled 热门老师.
			if (s.equals("#")) {
				s = "热门老师";
			}
			String match = s;
			// The first item whose title matches gets the selection. If none matches, match ends as
			// "没有" and the background changes to mark the miss. The text shown is always s.
			for (int i = 0; i < count; i++) {
				ll_saveTchers tchers = (ll_saveTchers) adapter.getItem(i);
				if (tchers.title.equals(s)) {
					// The list's own pull-down header comes before the adapter's rows.
					listView.setSelection(i + listView.getHeaderViewsCount());
					match = s;
					break;
				} else {
					match = "没有";
				}
			}
			if (match.equals("热门老师")) {
				match = "热";
			}
			if (match.equals("没有")) {
				timerTextView.setBackgroundResource(R.drawable.ms_2_09);
			}
			match = s;
			timerTextView.setText(match);
		}
	};
	@Override
	protected void setAfterMessage() {
		// Load-more is off, so the list only reacts to pull refresh.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(ixListener);
		adapterHomePager = new ll_AdapterHomePager(context, images);
		makeTeacher.setMyInterface(interface1);
		viewPager.setAdapter(adapterHomePager);
		// 小标进行位置计算
		ll_bottomRight.setCount(adapterHomePager.getCount());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator in step with the page the user swipes to.
				ll_bottomRight.setPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 获取广告
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// The ad request sends type 3 as its only parameter.
				map.put("type", "3");
				HttpUtil.getInstace().getPostHttp(true, false, context,200,
						DataHttpConnation.getInstace().G_gao_lb, map, sucess,
						error);
			}
		}).start();
		// Hides the apply button when the logged-in user's isteacher value is 1. It reads the
		// static login data on ActivityMain, which must already be filled in.
		if (ActivityMain.a_logIn.data.userInfo.isteacher!=null && ActivityMain.a_logIn.data.userInfo.isteacher.equals("1")) {
			makeTeacher.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setEndMessage() {
		// Same one-shot flag as the other tab: a refresh clears it, and it is set back to true
		// right after being read.
		if (isShowdialog) {
			createProgressDialog("请求数据", "正在请求数据....");
		}
		isShowdialog = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list request sends no parameter map.
				HttpUtil.getInstace().getPostHttp(true, false, context,100,
						DataHttpConnation.getInstace().M_shi_hc, null, sucess,
						error);
			}
		}).start();
	}

	@Override
	protected void myOnClick(View v) {
	}

	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// The flag is cleared so the reload triggered by the pull skips the progress dialog.
			isShowdialog = false;
			reSetMessage();
		}

		@Override
		public void onLoadMore() {
		}

	};

	private void reSetMessage() {
		isResetAdapter = true;
		setEndMessage();
	}

	private void stopList() {
		// Stamps the current time, formatted with year, month and day labels, as the list's last
		// refresh time, then stops both the refresh and load-more indicators.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
