/*
 * Shows the bookable courses in a pull-to-refresh list and opens a video screen for the tapped
 * row. initData posts a fixed page request on a worker thread. sucess stores the parsed reply in
 * message and signals the handler, which builds a new adapter from that field. The adapter's click
 * callback reads the tapped row's vid from the shown adapter and passes it to ActivityVideo under
 * "id". Failures become toasts through the same handler, which also ends the dialog and list
 * indicators on every message.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterMakeCourse_ListView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_MakeCourse_Inter;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.example.dazuo.view.ll_me_list.view.ll_XListViewFooter;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 预约课程页面
 */

public class ActivityMakeCourse extends BaseActivity implements
		bb_ItemClickHelp {
	private bb_Message_MakeCourse_Inter message;
	private ll_XListView MakeCourseListView;
	private bb_AdapterMakeCourse_ListView listViewAdapter;
	/**
	 * Copied from the last reply in onLoadMore. page is then raised locally, but createMap does
	 * not read it.
	 */
	private int page, pagenum;
	private ll_XListViewFooter mfooter;
	/**
	 * A one-shot switch: onRefresh clears it for the next load only, and initData sets it back
	 * right after checking it.
	 */
	private boolean isShowDialog = true;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_makecourse);
	}

	@Override
	protected void initView() {
		setTiltMessage("预约课程", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		MakeCourseListView = (ll_XListView) findViewById(R.id.makeCourse_listView);
		initData();
	}

	/**
	 * Returns constant arguments, ten rows of page 1, for every call to initData.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("limit", "10");
		map.put("page", "1");
		return map;
	}

	public void initData() {
		if (isShowDialog) {
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		// Restoring the flag here means that, for example, after a pull refresh without a dialog,
		// the next load still shows one.
		isShowDialog = true;
		// The POST runs on a new thread. Its callbacks must go through the handler to touch the
		// views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().W_de_kd, createMap(),
						sucess, error);
			}
		}).start();
	}

	@Override
	protected void setAfterMrssage() {
		MakeCourseListView.setPullLoadEnable(false);
		MakeCourseListView.setPullRefreshEnable(true);
		MakeCourseListView.setXListViewListener(ixListener);
	}

	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View v) {
	}

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message closes the dialog and the list indicators before the switch runs,
			// whatever the outcome.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
				case 1044736 :
					// The adapter is rebuilt from the message field, which sucess wrote before
					// posting this code.
					listViewAdapter = new bb_AdapterMakeCourse_ListView(message, context, ActivityMakeCourse.this);
					MakeCourseListView.setAdapter(listViewAdapter);
					break;
				case 1044752 :
					Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
					break;
				case 16715777 :
					Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
					break;
				case 16716032 :
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					break;
				default :
					break;
			}
			return false;
		}
	});

	/**
	 * message is overwritten by every code-100 reply, even an empty one, before the row count
	 * picks the handler code.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {
				Gson gson = new Gson();
				message = gson.fromJson(result, bb_Message_MakeCourse_Inter.class);
				if (message.data.list.length > 0) {
					handler.sendEmptyMessage(1044736);
				} else {
					handler.sendEmptyMessage(16716032);
				}
			}
		}
	};
	/**
	 * The two checks are separate, so a code-100 failure whose result equals the marker string
	 * posts both codes. The user then sees the network toast and then the request-error toast.
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int requestCode, String result) {
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			}
			if (requestCode == 100) {
				handler.sendEmptyMessage(16715777);
			}
		}
	};

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isShowDialog = false;
			initData();
		}

		@Override
		public void onLoadMore() {
			// With an empty last reply neither branch runs, so stopList is not called here.
			if (message.data.list.length > 0) {
				pagenum = message.data.pagenum;
				page = message.data.page;
				// For example, page 2 of pagenum 3 raises page to 3 and reloads without a dialog,
				// while page 3 of 3 only stops the indicators.
				if (page < pagenum) {
					page++;
					isShowDialog = false;
					initData();
				} else {
					stopList();
				}
			}

		}
	};

	/**
	 * Sets the current time as the list's refresh label, then stops both the refresh and load-more
	 * indicators. The handler calls this for every message.
	 */
	private void stopList() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		MakeCourseListView.setRefreshTime(str);
		MakeCourseListView.stopRefresh();
		MakeCourseListView.stopLoadMore();
	}

	@Override
	public void onClick(View item, ViewGroup widget, int position, int which) {
		Intent intent = new Intent(context, ActivityVideo.class);
		Bundle bundle = new Bundle();
		// The row tapped is the shown adapter's; message may already hold a newer reply.
		bundle.putString("id", ((bb_Message_MakeCourse_Inter.Data.list_1) listViewAdapter.getItem(position)).vid);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
