/*
 * Shows one news column as a pull-to-refresh list whose header is an image pager, and fills both
 * from two background POST requests. The requests use request codes 200 (the list, with catid,
 * limit and page) and 500 (the pager, with type 9), and both report back to the shared `sucess`
 * and `error` listeners. Those listeners tell the two apart by request code and parse the results
 * with Gson. List results and all errors reach the UI through `handler`, while pager results are
 * applied through the host activity's `runOnUiThread`. A pull-to-refresh runs only the list
 * request again.
 */
package com.example.dazuo.framwork.fragment.childeFragment.newsfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityRead;
import com.example.dazuo.adapter.chldeAdapter.ll_Adapter_childe_Dazuowei_ListView;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.message.ll_Message_inter;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_MyViewpagerNumberView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class FragmentSucess extends BaseFragment {

	private ll_XListView listView;

	private View myViewPager;
	private ViewPager viewPager;
	private ll_MyViewpagerNumberView myViewpagerNumberView;

	private ll_AdapterHomePager_http pager_http;

	private ll_Message_inter inter_Message;
	private ll_Adapter_childe_Dazuowei_ListView dazuoweiAdapter;

	private ll_Message_Ggao ggao;

	/**
	 * Because limit is so large, page 1 holds the whole column, which is why load-more is turned
	 * off in initView.
	 */
	private int catid = 3;// 栏目ID
	private int limit = 999999;// Int 返回记录的条数
	private int page = 1;// 页码，默认为1
	/**
	 * Every message first closes the progress dialog and ends the list's refresh state, so the
	 * loading indicators stop on success and on failure alike.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();

			switch (msg.what) {

			// The adapter was built on the request thread; it is attached here so the ListView is
			// changed only on the handler's thread.
			case 1044992:// 显示adapter
				listView.setAdapter(dazuoweiAdapter);
				break;

			case 1044993:// 显示接口请求错误的Toast
				Toast.makeText(context, "接口请求错误", Toast.LENGTH_SHORT).show();
				break;

			// This is sent when the error result is the string "0xff100"; a failed list request
			// with that string gets this toast and the request-error toast.
			case 1044752:
				Toast.makeText(context, "网咯错误", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.include_x_listview);
	}

	@Override
	protected void initView() {

		listView = (ll_XListView) findViewById(R.id.include_xListView);
		listView.setXListViewListener(listener);
		listView.setPullLoadEnable(false);
		myViewPager = LayoutInflater.from(context).inflate(R.layout.ll_myviewpager, null);
		viewPager = (ViewPager) myViewPager.findViewById(R.id.fragment_news_viewPager);
		myViewpagerNumberView = (ll_MyViewpagerNumberView) myViewPager.findViewById(R.id.news_numberPager);
		// The pager layout is added as a list header, so it scrolls with the rows instead of
		// sitting above them.
		listView.addHeaderView(myViewPager);
	}

	@Override
	protected void setAfterMessage() {
		createHttpThread();
		createGGao();
	}

	@Override
	protected void setEndMessage() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, ActivityRead.class);
				ll_Message_inter.Data.ListData data = (ll_Message_inter.Data.ListData) dazuoweiAdapter
						.getItem(position);
				intent.putExtra("data", data);
				BaseActivity.startAnimaActivity(intent, context);
			}
		});
	}

	@Override
	protected void myOnClick(View v) {

	}

	private void createHttpThread() {
		// The dialog appears only on the first load, since onRefresh calls createThread directly
		// and shows no dialog.
		createProgressDialog("正在加载", "请稍等....");
		createThread();
	}

	private void createThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				final HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("catid", catid + "");
				hashMap.put("limit", limit + "");
				hashMap.put("page", page + "");
				// The request code 200 comes back to the listeners and is how `sucess` and `error`
				// know this is the list request.
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,
						DataHttpConnation.getInstace().X_wen_lb, hashMap,
						sucess, error);
			}
		}).start();
	}

	private void createGGao() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", 9 + "");
				HttpUtil.getInstace().getPostHttp(true, false, context, 500,
						DataHttpConnation.getInstace().G_gao_lb, map, sucess,
						error);
			}
		}).start();
	}

	ll_XListView.IXListViewListener listener = new ll_XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh repeats the same request with page still 1 and replaces the adapter when
			// it returns.
			createThread();
		}

		@Override
		public void onLoadMore() {

		}
	};
	/**
	 * This listener serves both requests, and it moves every view change onto the UI thread,
	 * through handler for the list or runOnUiThread for the pager.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {

			if (requestCode == 200) {
				Gson gson = new Gson();
				inter_Message = gson.fromJson(result, ll_Message_inter.class);
				dazuoweiAdapter = new ll_Adapter_childe_Dazuowei_ListView(context,
						inter_Message);
				handler.sendEmptyMessage(1044992);
			}
			if (requestCode == 500) {
				Gson gson = new Gson();
				ggao = gson.fromJson(result, ll_Message_Ggao.class);
				pager_http = new ll_AdapterHomePager_http(context, ggao);
				// This cast requires the fragment to be hosted by ActivityMain.
				ActivityMain activityMain = (ActivityMain) context;
				activityMain.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						viewPager.setAdapter(pager_http);
						RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager
								.getLayoutParams();
						// The pager height is set to the screen width, so the banner is square;
						// for example, a 1080 px wide screen gives a 1080 px tall pager.
						pagerParams.height = Screen_Height
								.getScreenWidth(context);
						viewPager.setLayoutParams(pagerParams);
						// The page indicator is sized to the adapter's count here and is then
						// moved along by onPageSelected.
						myViewpagerNumberView.setLength(pager_http.getCount());
						viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								myViewpagerNumberView.setPosition(position);

							}

							@Override
							public void onPageScrolled(int position, float positionOffset,
									int positionOffsetPixels) {

							}

							@Override
							public void onPageScrollStateChanged(int state) {

							}
						});
					}
				});
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// The null check comes first, because an error may arrive with no result text.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			}
			if (requestCode == 200) {
				handler.sendEmptyMessage(1044993);
			}
		}
	};

	private void stopList() {
		// The refresh label shows the current year, month and day followed by the time of day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 当前时间
		String str = formatter.format(curDate);
		listView.setRefreshTime(str);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
