/*
 * Builds the home screen: four category tiles and a search field that navigate through the hosting
 * main activity, plus a banner pager filled from an HTTP request. On setAfterMessage, while
 * adapterHomePager is null, a progress dialog is shown and a background thread posts request code
 * 100 with type "6". The success callback parses the JSON into gGao with Gson and posts message
 * 1044736, so the handler fills the page indicator, installs the banner adapter and sizes the
 * pager. Error callbacks post 1044752, which shows a network toast, or 1044737.
 */
package com.example.dazuo.framwork.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivitySearch;
import com.example.dazuo.adapter.ll_AdapterHomePager;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_MyViewpagerNumberView;
import com.google.gson.Gson;

import java.util.HashMap;

public class FragmentHome extends BaseFragment {

	private TextView myTextView;
	ViewPager viewPager;
	int[] images = { R.drawable.pager1, R.drawable.pager2 };
	ll_AdapterHomePager adapterHomePager;
	ActivityMain activity;
	LinearLayout zaiX_textView;
	LinearLayout all_textView;
	LinearLayout mingS_textView;
	LinearLayout bianX_textView;
	ll_MyViewpagerNumberView myViewpagerNumberView;

	/**
	 * 轮播广告
	 * 
	 * */
	private ll_AdapterHomePager_http pager_http;
	private ll_Message_Ggao gGao;
	RelativeLayout layout_height;

	@Override
	protected void setDeafaultMessage() {
		this.setContentView(R.layout.ll_fragment_home);
		// The host must be ActivityMain; any other activity makes this cast throw.
		activity = (ActivityMain) context;
	}

	@Override
	protected void initView() {
		zaiX_textView = (LinearLayout) findViewById(R.id.home_zaiX_textView);
		all_textView = (LinearLayout) findViewById(R.id.home_all_textView);
		mingS_textView = (LinearLayout) findViewById(R.id.home_minS_textView);
		bianX_textView = (LinearLayout) findViewById(R.id.home_bianX_textView);
		this.myTextView = (TextView) findViewById(R.id.fragment_home_myEdittextView);
		this.layout_height = (RelativeLayout)findViewById(R.id.layout_height);
		zaiX_textView.setOnClickListener(clickListener);
		all_textView.setOnClickListener(clickListener);
		mingS_textView.setOnClickListener(clickListener);
		bianX_textView.setOnClickListener(clickListener);
		myTextView.setOnClickListener(clickListener);
		viewPager = (ViewPager) findViewById(R.id.home_viewPager);
		myViewpagerNumberView = (ll_MyViewpagerNumberView) findViewById(R.id.home_myViewPagerBumber);
	}

	@Override
	protected void setAfterMessage() {
		// Only the request is started here; the banner views are filled later, when the handler
		// receives the reply.
		if (adapterHomePager == null)
			createHread();
	}

	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View v) {
	}

	/**
	 * The HTTP callbacks may run on another thread, so they only post message codes here; a
	 * Handler made with no Looper argument uses the Looper of the thread that creates the
	 * fragment.
	 */
	android.os.Handler handler = new android.os.Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message code closes the dialog, including 1044737, which has no case below.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044736:
				// gGao is set by the success callback before this message is sent, so its list
				// size gives the indicator's dot count.
				myViewpagerNumberView.setLength(gGao.data.list.size());
				pager_http = new ll_AdapterHomePager_http(context, gGao);
				viewPager.setAdapter(pager_http);
				RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams(); //取viewPager当前的布局参数
				// This cast only succeeds if layout_height's parent is a LinearLayout, just as the
				// cast above needs the pager to sit in a RelativeLayout.
				android.widget.LinearLayout.LayoutParams linearParam = 
						(android.widget.LinearLayout.LayoutParams)layout_height.getLayoutParams();
				// Both heights are set to the screen width, which makes the banner square; on a
				// 1080-pixel-wide screen the pager becomes 1080 by 1080.
				linearParam.height = Screen_Height.getScreenWidth(context);
				pagerParams.height = Screen_Height.getScreenWidth(context);
	    		viewPager.setLayoutParams(pagerParams);
	    		layout_height.setLayoutParams(linearParam);
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						myViewpagerNumberView.setPosition(position);

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				break;
			case 1044752:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// Replies with any other request code are ignored.
			if (requestCode == 100) {
				Gson gson = new Gson();
				gGao = gson.fromJson(result, ll_Message_Ggao.class);
				handler.sendEmptyMessage(1044736);
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// The two checks are independent, so a failed request 100 that also carries this
			// result posts both 1044752 and 1044737.
			if (result != null && result.equals("0xff100"))
				handler.sendEmptyMessage(1044752);
			if (requestCode == 100)
				handler.sendEmptyMessage(1044737);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The search field opens the search activity; each tile asks ActivityMain to swap in
			// its section.
			switch (v.getId()) {
			case R.id.fragment_home_myEdittextView:
				Intent intent = new Intent(context, ActivitySearch.class);
				BaseActivity.startAnimaActivity(intent, context);
				break;
			case R.id.home_bianX_textView:
				activity.replacePlay();
				break;
			case R.id.home_zaiX_textView:
				activity.replaceOnline();
				break;
			case R.id.home_all_textView:
				activity.replaceAllVideo();
				break;
			case R.id.home_minS_textView:
				activity.replaceMin_shc();
				break;
			}
		}
	};

	/**
	 * 创建线程请求广告
	 * */
	private void createHread() {
		createProgressDialog("获取信息...", "获取信息...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "6");
				HttpUtil.getInstace().getPostHttp(true, false, context,
						100,
						DataHttpConnation.getInstace().G_gao_lb, map, sucess,
						error);
			}
		}).start();
	}
}
