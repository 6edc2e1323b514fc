/*
 * Shows a paged list of quiz questions with pull-to-refresh and load-more, and tapping a row opens
 * ActivityExam. initdata shows a dialog unless a refresh has cleared isShowDialog, then requests
 * the current page from a worker thread. sucess parses the reply into activity_sorrows and posts
 * 0x0ff100. handler then closes the dialog, ends the pull states, merges the rows into sorritme
 * and sets a new adapter. The page and toalpage fields are updated from each reply and decide what
 * the next refresh or load-more asks for.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.y_Adapter_s_sorrow_listview;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_Activity_Sorrow;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.example.dazuo.view.y_CustomToast;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.example.dazuo.view.y_PullToRefreshView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 有奖问答的题目列表页面
 * 
 */
public class ActivitySorrow extends BaseActivity implements y_ListItemClickHelp {
	private y_PullToRefreshView mPullToRefreshView;
	private ll_XListView s_listview;
	private y_Adapter_s_sorrow_listview listadpater;
	private ArrayList<HashMap<String, String>> sorritme = new ArrayList<HashMap<String, String>>();
	/** 获取到的题目列表数据 */
	private y_Activity_Sorrow activity_sorrows;
	/** The page to ask for next: 1 on a refresh, the one after the last page shown on load-more. */
	private int page = 1;
		/**
		 * Total page count from the last reply. onLoadMore asks for more only while page is at
		 * most this value; with page 3 and 2 pages it shows the no-more toast instead.
		 */
		private int toalpage;
	/** 用于记录第一个数据的标号 */
	private int fristnum = 0;
	/**
	 * initdata reads this, then resets it to true, so a false value suppresses the dialog for a
	 * single request.
	 */
	private boolean isShowDialog = true;
	
	ll_MyImageView.MyInterface interfaces =  new ll_MyImageView.MyInterface() {
		
		@Override
		public void myOnClick(View view) {
			ActivitySorrow.this.finish();
		}
	};
	
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Every message passes through here, including the error codes 0x0ff110 and 0xff1001
			// that fall to default. A failed request therefore still closes the dialog and ends
			// the pull animation.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
			case 0x0ff100:
				// The first page replaces the list; a later one is added to it.
				if (activity_sorrows.getData().getPage() == 1) {
					sorritme.clear();
				}
				// After the reply for page 2, page becomes 3.
				page = activity_sorrows.getData().getPage()+1;
				toalpage = activity_sorrows.getData().getPagenum();
				for (int i = 0; i < activity_sorrows.getData().getList().length; i++) {
					HashMap<String, String> hasmap = new HashMap<String, String>();
					hasmap.put("title", activity_sorrows.getData().getList()[i].getTitle());
					hasmap.put("id", activity_sorrows.getData().getList()[i].getId()+"");
					hasmap.put("score", activity_sorrows.getData().getList()[i].getScore());
					// "num" is the 1-based position within the list; the third item gets "3".
					hasmap.put("num", (sorritme.size() + 1) +"");
					sorritme.add(hasmap);
				}
				// Each reply creates a new adapter over the same sorritme list instead of
				// notifying the old one.
				listadpater = new y_Adapter_s_sorrow_listview(ActivitySorrow.this, sorritme, ActivitySorrow.this);
				s_listview.setAdapter(listadpater);
				break;

			default:
				break;
			}
			return false;
		}
	});
	
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String data) {
			// Only request 100 is parsed. activity_sorrows must be set before the message is sent,
			// because handler reads it later.
			if (requestCode == 100) {
				activity_sorrows = JSON
						.parseObject(data, y_Activity_Sorrow.class);
				handler.sendEmptyMessage(0x0ff100);
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String data) {
			// Both codes posted here fall to the default branch of handler, which only closes the
			// dialog and stops the list.
			if (data != null && data.equals("0xff100")) {
				handler.sendEmptyMessage(0x0ff110);
			} else if (requestCode == 100) {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_sorrow);
	}

	@Override
	protected void initView() {
		s_listview = (ll_XListView) findViewById(R.id.activity_s_s_listview);
		initdata();
	}

	/** 创建请求参数 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("limit", "10");
		// Reads page when the worker thread builds the map, so the request uses the value set by
		// the last reply or by onRefresh.
		map.put("page", page + "");
		return map;
	}

	/** 初始化数据 */
	private void initdata() {
		if (isShowDialog){
			this.createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().Q_timu_leix,
						createMap(), sucess, error);
			}
		}).start();
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("有奖问答", true, true, false, interfaces, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		s_listview.setPullLoadEnable(true);
		s_listview.setPullRefreshEnable(true);
		s_listview.setXListViewListener(ixListener);
	}
	
	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View view) {
	}

	@Override
	public void onClick(View v, View parentV, int position, int values) {
		Intent intent = new Intent();
		intent.setClass(this, ActivityExam.class);
		Bundle bundle = new Bundle();
		// position indexes sorritme, the list the adapter shows. timu is fristnum + 1, which is 1
		// while fristnum keeps its initial 0.
		bundle.putString("id", sorritme.get(position).get("id")+"");
		bundle.putString("isfirst", "yes");
		bundle.putInt("timu", fristnum + 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// 这里是刷新
			isShowDialog = false;
			page = 1;
			initdata();
		}

		@Override
		public void onLoadMore() {
			// 这里是加载
			if (page <= toalpage) {
				initdata();
			} else {
				y_CustomToast.showToast(context, "没有更多的数据");
				stopList();
			}
		}
	};

	private void stopList() {
		// Stamps the list header with the current time, then ends both the refresh and load-more
		// states. It runs after every handled message and when load-more is refused.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String refreshTime = formatter.format(curDate);
		s_listview.setRefreshTime(refreshTime);
		s_listview.stopRefresh();
		s_listview.stopLoadMore();
	}

}
