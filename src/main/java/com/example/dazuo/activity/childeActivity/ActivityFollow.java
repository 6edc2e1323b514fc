/*
 * Shows the teachers the user follows, loading them on a worker thread and drawing them through a
 * main-thread handler. createThread posts a fixed page request under request code 100. sucess
 * parses the reply with Gson and sends the handler a code for either "rows" or "empty", and the
 * handler then fills the count and the list. Tapping a row opens the teacher page for that row's
 * teacherId. The adapter's own callback posts under code 150, and on status 0 the handler shows
 * "已取消关注" (unfollowed) and reloads the list.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterFollow_gridView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_Follow_Inter;
import com.example.dazuo.message.childeMessage.bb_Message_Request;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.view.bb_ItemClickHelp;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的关注 页面
 */

public class ActivityFollow extends BaseActivity implements bb_ItemClickHelp {
	private TextView follow_exit, follow_peoplenum;
	private ArrayList<bb_Message_Follow_Inter> listItem;
	private ll_XListView follow_listview;
	private bb_AdapterFollow_gridView myadapter;
	private int page, pageNum;
	/**
	 * Only onRefresh and onLoadMore change this flag, and they only set it to false. Once either
	 * has run, later loads in this activity show no progress dialog, including the reload after an
	 * unfollow.
	 */
	private boolean isshowDialog = true;
	/**
	 * Stays null until the first non-empty reply reaches the handler. After that, the row click,
	 * the adapter callback and onLoadMore all read their rows and paging from it.
	 */
	private bb_Message_Follow_Inter message;
	private ll_saveTcherMessage tcherMessage;
	private bb_Message_Request request;
	private int position;
	private long index;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_follow);
	}

	@Override
	protected void initView() {
		setTiltMessage("我关注的人", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		follow_exit = (TextView) findViewById(R.id.follow_exit);
		follow_peoplenum = (TextView) findViewById(R.id.follow_peoplenum);
		follow_listview = (ll_XListView) findViewById(R.id.follow_listview);
		createThread();
	}

	@Override
	protected void setAfterMrssage() {
		follow_listview.setPullLoadEnable(false);
		follow_listview.setPullRefreshEnable(true);
		follow_listview.setXListViewListener(ixListener);
	}

	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View v) {
	}

	/**
	 * Returns the same arguments on every call: ten rows of page 1. Every load, whether initial,
	 * refresh, load-more or the reload after an unfollow, sends this map.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("limit", "10");
		map.put("page", "1");
		return map;
	}

	private void createThread() {
		if (isshowDialog) {
			createProgressDialog("正在加载...", "正在加载...");
		}
		// The POST runs off the main thread. Its outcome comes back through sucess or error under
		// request code 100, and they pass it to the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().W_gz_dr, createMap(),
						sucess, error);
			}
		}).start();
	}

	/**
	 * Called from the adapter, not from the list's item listener, so it indexes list[position]
	 * with no header offset. The teacherId is posted as uid under code 150, and sucess case 150
	 * turns the returned status into a handler code.
	 */
	@Override
	public void onClick(View view, ViewGroup parent, int position, int id) {
		HashMap<String, String> hasmap = new HashMap<String, String>();
		hasmap.put("uid", message.data.list[position].teacherId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 150,
						DataHttpConnation.getInstace().G_zhu_ls, hasmap,
						sucess, error);
			}
		}).start();
	}

	/**
	 * The handler is a field built when the activity is constructed, so it is bound to the main
	 * looper. Both callbacks post here, so every view change happens on the UI thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message first closes the dialog and the list indicators, so each outcome,
			// errors included, ends the loading state before the switch runs.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
				case 1044736 :
					// message takes the reply here, with the rows it backs, for the clicks to read.
					message = (bb_Message_Follow_Inter) msg.obj;
					follow_peoplenum.setText(message.data.total.toString());
					myadapter = new bb_AdapterFollow_gridView(message, context, ActivityFollow.this);
					follow_listview.setAdapter(myadapter);
					myadapter.notifyDataSetChanged();
					follow_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							tcherMessage = new ll_saveTcherMessage();
							// the list's header row takes position 0
							tcherMessage.uid = message.data.list[position - 1].teacherId;
							Intent intent = new Intent();
							intent.setClass(context, ActivityTicherduce.class);
							intent.putExtra("message", tcherMessage);
							startActivity(intent);
						}
					});
					break;
				case 1044752 :
					Toast.makeText(context, "请求出错,请检查网络", Toast.LENGTH_SHORT).show();
					break;
				case 16715777 :
					Toast.makeText(context, "请重新进行操作", Toast.LENGTH_SHORT).show();
					break;
				case 16716032 :
					// The empty state resets the count to "0" and removes the adapter, so rows
					// from an earlier load do not stay on screen.
					follow_peoplenum.setText("0");
					follow_listview.setAdapter(null);
					Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					break;
				case 1044816 :
					// Status 0 from the code-150 reply: after the toast, createThread fetches the
					// list again, so the shown rows and count are rebuilt from the server's new
					// reply.
					myadapter = new bb_AdapterFollow_gridView(message, context, ActivityFollow.this);
					Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
					createThread();
					break;
				case 1044992 :
					Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
					break;
				default :
					break;
			}
			return false;
		}
	});
	/**
	 * Requests are told apart by their request code: 100 is the list load and 150 is the
	 * adapter-button request. Replies to any other code are ignored.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int requestCode, String result) {
			switch (requestCode) {
				case 100 :
					Gson gson = new Gson();
					// A non-empty reply replaces message in the handler, together with the rows;
					// the click and load-more code later read it.
					bb_Message_Follow_Inter reply = gson.fromJson(result,
							bb_Message_Follow_Inter.class);
					// The array length picks the outcome. For example, 0 rows sends the empty code
					// and leaves message unchanged, while 3 rows send the reply itself as msg.obj.
					int size = reply.data.list.length;
					if (size == 0) {
						handler.sendEmptyMessage(16716032);
					} else {
						handler.obtainMessage(1044736, reply).sendToTarget();
					}
					break;
				case 150 :
					Gson gson1 = new Gson();
					request = gson1.fromJson(result, bb_Message_Request.class);
					int status = request.data.status;
					// Status 0 goes to the success code and status 1 goes to the failure toast.
					// Any other value, such as 2, gets the "请重新进行操作" (please try again) toast.
					if (status == 0 || status == 1) {
						if (status == 0) {
							handler.sendEmptyMessage(1044816);
						} else {
							handler.sendEmptyMessage(1044992);
						}
					} else {
						handler.sendEmptyMessage(16715777);
					}
					break;
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int requestCode, String result) {
			// A result equal to the marker string shows the network toast for either request.
			// Other failures reach the screen only for the list load, as the empty state. Other
			// failures of code 150 send nothing.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(16716032);
				}
			}
		}
	};
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			finish();
		}
	};
	/**
	 * A pull refresh hides the dialog and reruns the same load. Load-more compares the paging
	 * fields of the last reply.
	 */
	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			isshowDialog = false;
			createThread();
		}

		@Override
		public void onLoadMore() {
			page = message.data.page;
			pageNum = message.data.pagenum;
			// With page 1 and pagenum 1 the load runs again. With page 2 and pagenum 1 only the
			// indicators are stopped.
			if (page <= pageNum) {
				isshowDialog = false;
				createThread();
			} else {
				stopList();
			}
		}
	};

	/**
	 * Stamps the current time, in the pattern above, as the list's refresh time, then stops both
	 * the pull-refresh and load-more indicators. The handler calls this for every message.
	 */
	private void stopList() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		follow_listview.setRefreshTime(str);
		follow_listview.stopRefresh();
		follow_listview.stopLoadMore();
	}
}
