/*
 * Lists the user's collected items in a pull-to-refresh list and opens the video screen for a
 * tapped row. initData shows a progress dialog unless a pull started the fetch, then posts a fixed
 * request on a worker thread. The success listener parses the JSON with fastjson into string maps
 * and passes them to the handler, which swaps the list contents and rebuilds the adapter on the
 * main thread. Each handler message, failure codes included, closes the dialog and stops the list
 * animations. page and pagenum come from each response and decide whether onLoadMore fetches.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterCollection_listView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_MessageCollection_Data_list;
import com.example.dazuo.message.childeMessage.bb_Message_Collection;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏
 */
public class ActivityCollection extends BaseActivity implements
		bb_ItemClickHelp {
	private bb_AdapterCollection_listView ListViewAdapter;
	private ll_XListView myCollectionListView;
	private ArrayList<HashMap<String, String>> arrays = new ArrayList<HashMap<String, String>>();// 存放数据容器
	private int pagenum;// 总页数
	private int page;// 当前页码
	/**
	 * A pull clears this so its fetch runs without the progress dialog.
	 */
	private boolean isShowDialog = true;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_collection);
	}

	@Override
	protected void initView() {
		setTiltMessage("我的收藏", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		myCollectionListView = (ll_XListView) findViewById(R.id.collectionpage_listView);
		initData(); // 初始化数据
	}

	/**
	 * Builds the same fixed id and type parameters for every request.
	 */
	private HashMap<String, String> creatMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", "1");
		map.put("type", "0");
		return map;
	}

	/**
	 * The dialog check comes before the reset, so only the one fetch started by a pull skips the
	 * dialog and every later fetch shows it again.
	 */
	private void initData() {
		if (isShowDialog) {
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread; flag 100 is the only flag the success listener acts on.
				HttpUtil.getInstace().getPostHttp(
						true,
						false,
						context,
						100,
						DataHttpConnation.getInstace().S_chang_sp_lb,
						creatMap(), sucess, error);
			}
		}).start();
	}

	@Override
	protected void setAfterMrssage() {
		// Pull-to-refresh is on and load-more is off; the listener wired here reruns initData on a
		// pull, after the first fetch that initView already started.
		myCollectionListView.setPullLoadEnable(false);// 加载动画
		myCollectionListView.setPullRefreshEnable(true);
		myCollectionListView.setXListViewListener(ixListener);
	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {

	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Each message, whatever its code, closes the dialog and stops both list animations,
			// so a failed fetch also ends a pull gesture.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
			// 链接成功数据
			case 1044736:
				// The reply's rows replace the shown ones here, on the main thread, and a new
				// adapter is built over the shared arrays list each time data arrives.
				arrays.clear();
				arrays.addAll((ArrayList<HashMap<String, String>>) msg.obj);
				ListViewAdapter = new bb_AdapterCollection_listView(
						arrays, context, ActivityCollection.this);
				myCollectionListView.setAdapter(ListViewAdapter);
				// A row tap opens the video screen with the row's vid, not its id.
				myCollectionListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adv,
									View v, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(context, ActivityVideo.class);
								intent.putExtra("id", arrays.get(position).get("vid"));
								startActivity(intent);
							}
						});
				break;

			default:
				break;
			}
			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int flag, String str) {
			// flag:标识返回的结果的接口，用于做判断
			// str：表示返回的结果集合
			try {
				if (flag == 100) {
					// The rows are gathered here and replace the shown ones in the handler, so each
					// response replaces the rows. A reply that can't be read ends as a request error.
					ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
					bb_Message_Collection collectionMessage = JSON.parseObject(str,
							bb_Message_Collection.class);
					// Example: a reply with page 1 and pagenum 3 leaves page at 2, so the next
					// onLoadMore passes its page < pagenum check and raises page to 3.
					pagenum = collectionMessage.getData().getPagenum();
					page = collectionMessage.getData().getPage();

					page++;

					bb_MessageCollection_Data_list[] lists = collectionMessage
							.getData().getList();
					// Each list entry becomes a map of six string fields; both click paths read
					// its "vid" key.
					for (int i = 0; i < lists.length; i++) {
						HashMap<String, String> hasmap = new HashMap<String, String>();
						hasmap.put("id", lists[i].getId());// 文章id
						hasmap.put("createTime", lists[i].getCreateTime());// 上架时间
						hasmap.put("title", lists[i].getTitle());// 图片标题
						hasmap.put("pic", lists[i].getPic());// 直播图片
						hasmap.put("teacher", lists[i].getTeacher());// 老师
						hasmap.put("vid", lists[i].getVid());// 视频id
						rows.add(hasmap);
					}
					handler.obtainMessage(1044736, rows).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 16715777 has no case in the handler, so it only closes the dialog and stops the
				// animations.
				handler.sendEmptyMessage(16715777);
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int flag, String str) {

			// A str equal to the literal "0xff100" sends 1044752, and a failure on flag 100 sends
			// 16715777. Neither code has a case in the handler, so both only close the dialog and
			// stop the animations.
			if (str != null && str.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (flag == 100) {
					handler.sendEmptyMessage(16715777);
				}
			}
		}
	};

	/**
	 * onRefresh always refetches without the dialog; onLoadMore refetches only while page is below
	 * pagenum, and otherwise just stops the animations.
	 */
	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isShowDialog = false;// 刷新时不显示对话框
			initData();
		}

		@Override
		public void onLoadMore() {
			if (page < pagenum) {
				page++;
				isShowDialog = false;
				initData();
			} else {
				stopList();
			}
		}
	};

	/**
	 * 停止刷新动画
	 */
	private void stopList() {
		// Stamps the list header with the current time as the last refresh, then ends both
		// animations; java.sql.Date works with the formatter because it extends java.util.Date.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		myCollectionListView.setRefreshTime(str);
		myCollectionListView.stopRefresh();
		myCollectionListView.stopLoadMore();
	}

	/**
	 * Callback of bb_ItemClickHelp that opens the same video screen as a row tap, passing the
	 * row's vid as the "id" string extra, with position indexing arrays directly.
	 */
	@Override
	public void onClick(View item, ViewGroup widget, int position, int which) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideo.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", arrays.get(position).get("vid"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
