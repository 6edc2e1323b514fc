/*
 * Loads a list of rooms into a pull-to-refresh grid and a set of banner pages into a ViewPager
 * with a dot indicator, each by a POST on its own background thread. setEndMessage starts both
 * requests, and the shared success callback tells them apart by request code: 100 for the grid,
 * 200 for the banner. A grid answer is parsed, wrapped in an adapter and passed to the handler,
 * which closes the dialog, ends the pull, sizes the layouts and wires item clicks. Banner answers
 * go straight to the UI thread through the activity, and a pull repeats only the grid request,
 * without the dialog.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityOnline;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.adapter.ll_Adapter_f_Online_gridView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_Bottom_NumberMenuView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.HashMap;
import java.util.Map;

public class FragmentOnline extends BaseFragment {

	private ViewPager mViewPager;
	private PullToRefreshGridView mGridView;
	// ViewPager的小圆点指示
	private ll_Bottom_NumberMenuView bottomNumberView;

	private ll_Adapter_f_Online_gridView adapter;
	private ll_Message_Online_GridView message;
	private ll_Message_Ggao ggao;
	private ll_AdapterHomePager_http adapterHomePager_http;
	private ActivityMain main;
	private RelativeLayout layout_online;

	/**
	 * Sent as the request's limit and page, and page stays 1 here, so each load asks for one page
	 * of up to 9999 rooms.
	 */
	private int limit = 9999;
	private int page = 1;

	/**
	 * A pull sets this false so createThread skips the progress dialog while the pull spinner
	 * shows. createThread sets it back to true right after checking it, so the next plain load
	 * shows the dialog again.
	 */
	private boolean isShowDialog = true;

	/**
	 * Built with the Callback form, so messages are handled on the looper of the thread that made
	 * the fragment. The grid result and the failure toast reach the views through it.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// An answer that comes after the fragment has left its activity has nothing to show in.
			if (!isAdded()) {
				return false;
			}
			// Every message, success or failure, ends the wait: any open dialog is closed and the
			// pull spinner is stopped.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopPull();
			switch (msg.what) {
			// Sent by the success callback once message and adapter are set for request 100.
			case 1044736:
				mGridView.setAdapter(adapter);
				// 调整LinearLayout高度
				LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) layout_online
						.getLayoutParams();
				// The layout's height becomes the screen width as Screen_Height reports it, so it
				// follows the device rather than a fixed size.
				linearParam.height = Screen_Height
						.getScreenWidth(getActivity());
				layout_online.setLayoutParams(linearParam);

				// 调整ViewPager高度
				RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) mViewPager
						.getLayoutParams();
				pagerParams.height = Screen_Height
						.getScreenWidth(getActivity());
				mViewPager.setLayoutParams(pagerParams);
				// 直播间
				mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent(context,
								ActivityOnline.class);
						// 服务器返回的数据
						intent.putExtra("message", message.data.list.get(position));
						BaseActivity.startAnimaActivity(intent, context);
					}
				});

				break;
			case 1044752:
				Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.ll_fragment_online_layout);
	}

	@Override
	protected void initView() {
		// ViewPager初始化
		mViewPager = (ViewPager) findViewById(R.id.fragment_online_ViewPager);
		// gridView初始化
		mGridView = (PullToRefreshGridView) findViewById(R.id.fragment_online_GridView);
		layout_online = (RelativeLayout) findViewById(R.id.layout_online);
		// 小圆点
		bottomNumberView = (ll_Bottom_NumberMenuView) findViewById(R.id.fragment_online_bottom_numberRight);
	}

	@Override
	protected void setAfterMessage() {
		// The banner success runs its view work on this activity, so this must be set before that
		// answer arrives.
		main = (ActivityMain) context;

		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				isShowDialog = false;
				createThread();
			}
		});
	}

	private void stopPull() {
		mGridView.onRefreshComplete();
	}

	@Override
	protected void setEndMessage() {
		// 创建线程
		createThread();
		// The banner is requested only here, while a pull refreshes only the grid.
		createThread_gg();
	}

	@Override
	protected void myOnClick(View v) {
	}

	// 创建线程
	private void createThread() {
		if (isShowDialog) {
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Request code 100 marks this as the grid request for the shared success and error
				// callbacks.
				HttpUtil.getInstace().getPostHttp(true, false, context,
						100,
						DataHttpConnation.getInstace().Z_bo_lb, createMap(),
						sucess, error);
			}
		}).start();
	}

	// 创建线程
	private void createThread_gg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "4");
				HttpUtil.getInstace().getPostHttp(true, false, context,
						200,
						DataHttpConnation.getInstace().G_gao_lb, map, sucess,
						error);
			}
		}).start();
	}

	// 封装的map的方法
	private Map<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// With the fields as they are, the map is {limit="9999", page="1"}.
		map.put("limit", limit + "");
		map.put("page", page + "");
		return map;
	}

	// HTTP的响应接口
	private HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int requestCode, String result) {
			// This may run off the UI thread, so only parsing happens here and view work goes to
			// the handler or runOnUiThread. A code that is neither 100 nor 200 is ignored.
			if (requestCode == 100) {
				Gson gson = new Gson();
				message = gson.fromJson(result, ll_Message_Online_GridView.class);
				adapter = new ll_Adapter_f_Online_gridView(context,
				message);
				handler.sendEmptyMessage(1044736);
			}
			if(requestCode == 200){
				Gson gson = new Gson();
				ggao = gson.fromJson(result, ll_Message_Ggao.class);
				adapterHomePager_http = new ll_AdapterHomePager_http(context,
				ggao);
				// The dot count comes from the new adapter, and the page listener keeps the dots
				// in step with swipes.
				main.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mViewPager.setAdapter(adapterHomePager_http);
						bottomNumberView
						.setCount(adapterHomePager_http.getCount());
				       setPageListener();	
					}
				});
			}
		}

	};

	// HTTP的错误接口
	private HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int requestCode, String result) {
			// A banner (200) failure shows the toast only with this result. A list (100) failure
			// always shows it, once.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else if (requestCode == 100) {
				handler.sendEmptyMessage(1044752);
			}
		}
	};
	//viewpager的滑动监听  设置到小圆点
	private void setPageListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only a page selection moves the dots. Scroll progress and state changes are
				// ignored.
				bottomNumberView.setPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
