/*
 * Shows the logged-in user's course reminders as a paged list with pull-to-refresh. Each load
 * opens a progress dialog and posts the user id, a limit of 10 and the current page number from a
 * background thread. The reply callbacks send message codes to a handler, which closes the dialog,
 * appends the page's rows and advances the page counter. A footer pull loads the next page until
 * the server's page count is passed. A header pull stores the refresh time, clears the rows and
 * reloads from page 1.
 */
package com.example.dazuo.activity.childeActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.adapter.chldeAdapter.y_Adapter_tipCourse_ListView;
import com.example.dazuo.adapter.chldeAdapter.y_TipCourse;
import com.example.dazuo.adapter.chldeAdapter.y_TipCourse_list;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.util.y_PrefsUtil;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.y_CustomToast;
import com.example.dazuo.view.y_PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人 提醒开课
 */
public class ActivityTipCourse extends BaseActivity implements
		y_PullToRefreshView.OnHeaderRefreshListener,
		y_PullToRefreshView.OnFooterRefreshListener {

	// ========================上拉刷新的listview============================
	private ListView listview;

	private y_PullToRefreshView mPullToRefreshView;

	private y_Adapter_tipCourse_ListView tipcourse;

	private y_TipCourse course = new y_TipCourse();

	/**
	 * Rows from every page loaded so far, each a map with "title" and "date" keys, which the
	 * adapter reads.
	 */
	private ArrayList<Map<String, String>> date = new ArrayList<Map<String, String>>();
	// ==================================================

	private int toalpage = 1;

	/**
	 * Next page to request; it starts at 1 and is set again from each reply.
	 */
	private int page = 1;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_tipcourse);

	}

	@Override
	protected void initView() {

		listview = (ListView) findViewById(R.id.remind_listView);

		mPullToRefreshView = (y_PullToRefreshView) findViewById(R.id.tip_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Loads the first page as soon as the views are bound.
		initdata();

	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("提醒开课", true, true, false, leftClickListener, null,
				null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * 加载数据
	 */
	public void initdata() {
		// 显示正在加载dialog
		createProgressDialog("正在加载...", "正在加载...");

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Request code 100 is the value both callbacks check before posting to the
				// handler.
				HttpUtil.getInstace().getPostHttp(true, false, context,
						100,
						DataHttpConnation.getInstace().R_min_list,
						createMap(), sucess, error);

			}
		}).start();
	}

	// 创造自定义的map
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Needs login data from ActivityMain to be present before any load.
		map.put("uid", ActivityMain.getLogInMessage().data.userInfo.uid);
		map.put("limit", "10");
		map.put("page", page + "");
		return map;

	}
	
	HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {

			// The reply is stored in the field before the handler reads it on the main thread.
			course = JSON.parseObject(result, y_TipCourse.class);

			if (requestCode == 100) {

				handler.sendEmptyMessage(1044736);

			}

		}
	};

	HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {

			if (result != null && result.equals("0xff100")) {
				// This result gets its own message code. Both error codes fall to the default
				// branch, which closes the dialog and ends the footer's loading.
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(16715777);

				}
			}
			
		}
	};

	/**
	 * Built during field setup on the main thread, so messages sent from the network thread are
	 * handled there.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Runs for every message code, so both success and error close the loading dialog.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();

			switch (msg.what) {

			case 1044736:

				// The server's reported page plus one becomes the next request; for example, a
				// reply for page 2 sets page to 3.
				page = course.getData().getPage() + 1;
				toalpage = course.getData().getPagenum();

				y_TipCourse_list[] list = course.getData().getList();

				for (int i = 0; i < list.length; i++) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("title", list[i].getTitle());
					map.put("date", list[i].getTutionTime());
					date.add(map);
				}

				// A new adapter is built over the whole accumulated list, not only this page.
				tipcourse = new y_Adapter_tipCourse_ListView(ActivityTipCourse.this, date);
				tipcourse.notifyDataSetChanged();
				listview.setAdapter(tipcourse);

				/**
				 * 这是上拉刷新
				 */
				mPullToRefreshView.onFooterRefreshComplete();

				break;

			default:
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			}

			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	/**
	 * 左边的按钮点击事件
	 */
	ll_MyImageView.MyInterface leftClickListener = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();

		}
	};

	/**
	 * 分页
	 */
	@Override
	public void onFooterRefresh(y_PullToRefreshView view) {

		// 重新请求新的数据
		if (page <= toalpage) {
			// With a page count of 3, pages 1 to 3 load; after page 3, page is 4 and the else
			// branch shows the toast.
			initdata();
		} else {
			mPullToRefreshView.onFooterRefreshComplete();
			y_CustomToast.showToast(context, "已经没有最新的数据了");
		}

	}

	/**
	 * 清除数据
	 */
	private void cleanData() {
		date.clear();
		// The shown list is emptied with its data, until the reply sets it anew.
		listview.setAdapter(null);
		page = 1;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(y_PullToRefreshView view) {

		// 这里是来获取当前的时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss:SSS");
		// This local Date hides the row-list field of the same name; cleanData still clears the
		// field.
		Date date = new Date();
		String myorder = y_PrefsUtil.getValue(context, "myorder", "");

		// On the first refresh no time is stored yet, so the header completes without a "last
		// updated" label.
		if (myorder.equals("")) {
			mPullToRefreshView.onHeaderRefreshComplete();

			y_PrefsUtil.putValue(context, "myorder", df.format(date));
			cleanData();
			initdata();

		} else {
			// 这个地方是设置刷新头部展示时间
			mPullToRefreshView.onHeaderRefreshComplete("上次更新:" + myorder);

			// Saves the current time after the old time has been shown, so the next pull displays
			// this one.
			y_PrefsUtil.putValue(context, "myorder", df.format(date));

			cleanData();
			initdata();
		}

	}
}
