/*
 * Shows a paged list of community questions and opens one when it is tapped. initView asks for
 * page 1 on a background thread, and the shared sucess and error listeners parse the reply and
 * post a message code to handler. handler runs on the activity's thread and is the only code that
 * touches the list views. Request code 100 marks a first page, which replaces questionList and
 * gets a new adapter; 200 marks a later page, whose rows are appended. The last parsed reply is
 * kept in message, and pull-up reads its page and pagenum to pick the next page.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterRact_listView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_Ract_Inter;
import com.example.dazuo.message.y_Message_Hd;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.y_CustomToast;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答
 */
public class ActivityRact extends BaseActivity{
	private PullToRefreshListView mPtrlv;
	/**
	 * Whether the next initData call shows the progress dialog. Pull-down clears it so that the
	 * pull animation is the only indicator. initData then sets it back to true, so the first load
	 * and a reload after asking a question still show the dialog.
	 */
	private boolean isShowDialog=true;
	private bb_AdapterRact_listView listViewAdapter;
	private bb_Message_Ract_Inter message;
	/**
	 * The adapter built in the setAdapter case holds this list. A first-page reply swaps in a new
	 * list, while later pages are added to this same list on the handler's thread.
	 */
	private ArrayList<y_Message_Hd> questionList = new ArrayList<y_Message_Hd>();
	private ll_MyTextView ask_question;
	
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_ract);
	}

	@Override
	protected void initView() {
		mPtrlv = (PullToRefreshListView) findViewById(R.id.interact_listView);
		ask_question = (ll_MyTextView) findViewById(R.id.askQuestion);
		
		setTiltMessage("互动社区", true, true, false, interface2, null, null);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page,
		// through the listener set in setAfterMrssage.
		mPtrlv.setMode(PullToRefreshBase.Mode.BOTH);
		title_Left.setImageResource(R.drawable.icon_back);
		
		ask_question.setMyInterface(interface1);
		initData();
	}

	/**
	 * The first page uses the same limit of 10 as later pages, so the page numbers in replies line
	 * up with what pull-up asks for.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "1");
		map.put("limit", "10");
		return map;
	}
	
	private void initData() {
		if (isShowDialog) {
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Request code 100 makes the sucess listener treat the reply as a fresh first
				// page.
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().H_dsq_list, createMap(),
						sucess, error);
			}
		}).start();

	}

	private void initDataUpdate(final HashMap<String, String> map) {

		isShowDialog = true;

		new Thread(new Runnable() {

			@Override

			public void run() {

				// Request code 200 makes the reply's rows be appended instead of replacing the
				// list.
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,

				DataHttpConnation.getInstace().H_dsq_list, map, sucess, error);

			}

		}).start();

	}
	
	private int page ;
	private int pagenum ;
	@Override
	protected void setAfterMrssage() {
		
		mPtrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				isShowDialog = false;

				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Before a page has come (the first request failed) there is no next page to ask for.
				if (message == null || message.data == null) {
					handler.sendEmptyMessage(ActivityRact_stop);
					return;
				}
				page = message.data.page + 1;

				pagenum = message.data.pagenum;

				// Example: the last reply had page 2 and pagenum 3, so page 3 is requested. After
				// page 3 arrives, 4 > 3, so the refresh is stopped and the no-more-data toast
				// shows.
				if (page <= pagenum) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("page", page+"");
					map.put("limit", "10");
					initDataUpdate(map);
				}else {
					handler.sendEmptyMessage(ActivityRact_stop);
					y_CustomToast.showToast(context, "没有更多数据了");
				}
				
			}

		});
	}

	@Override
	protected void setEndMessage() {
		mPtrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, ActivityMyAnswer.class);
				// The listener's position runs one ahead of questionList, so tapping the first
				// question (position 1) reads index 0. That question's id goes to ActivityMyAnswer
				// as the "id" extra.
				intent.putExtra("id", questionList.get(position-1).getId());
				startActivity(intent);
			}
		});
	}
	
	ll_MyTextView.MyInterface interface1 = new ll_MyTextView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.askQuestion) {
				intent.setClass(ActivityRact.this, ActivityMyQuestion.class);
				startActivityForResult(intent, 1);
			}
		}
	};
	
	private static final int ActivityRact_Error = 0xff110;
	private static final int ActivityRact_setAdapter = 0xff100;
	private static final int ActivityRact_AddAdapter = 0xff200;
	private static final int ActivityRact_stop = 0xff300;
	private static final int ActivityRact_ReLoad = 0xff1001;
	
	/**
	 * Bound to the Looper of the thread that builds the activity, so replies from worker threads
	 * are applied here in order. Every message first closes the progress dialog, and every case
	 * ends the pull-to-refresh animation. Returning false lets the Handler's own handleMessage run
	 * afterwards.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// A new adapter is needed because questionList now refers to the list built by the
			// latest first-page reply.
			case ActivityRact_setAdapter:
				listViewAdapter = new bb_AdapterRact_listView(questionList,context);
				mPtrlv.setAdapter(listViewAdapter);
				mPtrlv.onRefreshComplete();
				break;
			case ActivityRact_AddAdapter:
				questionList.addAll((ArrayList<y_Message_Hd>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPtrlv.onRefreshComplete();
				break;
			case ActivityRact_stop:
				mPtrlv.onRefreshComplete();
				break;
			case ActivityRact_ReLoad:
				Toast.makeText(context, "请重新发送请求", Toast.LENGTH_SHORT).show();
				mPtrlv.onRefreshComplete();
				break;
			case ActivityRact_Error:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				mPtrlv.onRefreshComplete();
			}
			return false;
		}
	});
	
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int request, String result) {
			if (request == 100) {
				Gson gson = new Gson();
				// Overwriting message resets paging: after a pull-down, the next pull-up counts
				// from page 1 again.
				message = gson.fromJson(result, bb_Message_Ract_Inter.class);
				// 列表正在显示旧数据，新数据放进新的列表，由 setAdapter 换上
				questionList = new ArrayList<y_Message_Hd>();
				for (int i = 0; i < message.data.list.size(); i++) {
					y_Message_Hd hds = new y_Message_Hd();
					hds.setCreateTime(message.data.list.get(i).createTime);
					hds.setId(message.data.list.get(i).id);
					hds.setReplyTotal(message.data.list.get(i).replyTotal);
					hds.setTitle(message.data.list.get(i).title);
					questionList.add(hds);
				}
				handler.sendEmptyMessage(ActivityRact_setAdapter);
			}
			
			if (request == 200) {
				Gson gson = new Gson();
				message = gson.fromJson(result, bb_Message_Ract_Inter.class);
				ArrayList<y_Message_Hd> more = new ArrayList<y_Message_Hd>();// 在主线程加入正在显示的列表
				for (int i = 0; i < message.data.list.size(); i++) {
					y_Message_Hd hds = new y_Message_Hd();
					hds.setCreateTime(message.data.list.get(i).createTime);
					hds.setId(message.data.list.get(i).id);
					hds.setReplyTotal(message.data.list.get(i).replyTotal);
					hds.setTitle(message.data.list.get(i).title);
					more.add(hds);
				}
				handler.obtainMessage(ActivityRact_AddAdapter, more).sendToTarget();
			}
		}
	};
	
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int request, String result) {
			// A result equal to this string shows the network toast. Any other failure of request
			// 100 or 200 asks the user to send the request again.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(ActivityRact_Error);
				return;
			}
			if (request == 100) {
				handler.sendEmptyMessage(ActivityRact_ReLoad);
			}
			if (request == 200) {
				handler.sendEmptyMessage(ActivityRact_ReLoad);
			}
		}
	};

	@Override
	protected void myOnClick(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any RESULT_OK result reloads page 1 with the dialog
		// shown.
		if (resultCode == RESULT_OK) {
			initData();
		}
	}
	
	/**
	 * Given to setTiltMessage with the title; tapping it closes the activity.
	 */
	ll_MyImageView.MyInterface interface2 = new ll_MyImageView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			ActivityRact.this.finish();
		}
	};
}
