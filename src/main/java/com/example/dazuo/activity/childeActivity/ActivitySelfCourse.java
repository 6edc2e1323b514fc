/*
 * Fetches the user's courses over HTTP and shows them in a grid, and tapping a cell opens
 * ActivityOnline with that course. initData opens a progress dialog and sends the request from a
 * worker thread. The success callback parses the JSON with fastjson, flattens each course into a
 * string map appended to arrays, and posts 0x0ff100; a parse exception or an error reply posts a
 * different code. handler closes the dialog and then either binds the grid or shows a toast. The
 * click listener rebuilds a List_1 from the same maps, so the keys written in sucess must match
 * the keys read there.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterMyCourse_GridView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_MyCourse;
import com.example.dazuo.message.childeMessage.bb_Message_online_list;
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 我的课程页面 这是一个网格视图
 */
public class ActivitySelfCourse extends BaseActivity {

	private GridView myCourseGridView;
	private bb_AdapterMyCourse_GridView gridViewAdapter;
	/**
	 * Raw course array from the last reply, held so the loop can copy each entry into arrays.
	 */
	private bb_Message_online_list[] dataList;
	/**  用于存放数据的   */
	private ArrayList<HashMap<String, String>> arrays = new ArrayList<HashMap<String, String>>();
	private ll_Message_Online_GridView.Data.List_1 list_1;
	/** 总的页数 */
	private int pagenum;
	/**
	 * Set to the reply's page plus one, so it becomes 2 after page 1. createMap does not read it.
	 */
	private int page;
	/**
	 * initData checks this to decide whether to open the progress dialog, then sets it back to
	 * true. A false value therefore skips the dialog for one call only.
	 */
	private boolean isShowDialog = true;
	/**
	 * The dialog is closed for every message before the switch. 0x0ff100 shows the grid and
	 * 0x0ff110 (no network, or a reply without its list) shows a failure toast. Any other code,
	 * such as 0xff1001 from errorListener, only closes the dialog.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0x0ff100:
				gridViewAdapter = new bb_AdapterMyCourse_GridView(arrays, context);
				myCourseGridView.setAdapter(gridViewAdapter);
				
				myCourseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Builds a fresh List_1 from the tapped map. videoUrl is read from the
						// "videouri" key, and the "home_id" entry stored in the map is not copied.
						list_1 = new ll_Message_Online_GridView.Data.List_1();
						list_1.content = arrays.get(position).get("content");
						list_1.createTime = arrays.get(position).get("createTime");
						list_1.createIp = arrays.get(position).get("createIp");
						list_1.id = arrays.get(position).get("id");
						list_1.uid = arrays.get(position).get("uid");
						list_1.title = arrays.get(position).get("title");
						list_1.online = arrays.get(position).get("online");
						list_1.pic = arrays.get(position).get("pic");
						list_1.tutionTime = arrays.get(position).get("tutionTime");
						list_1.videoUrl = arrays.get(position).get("videouri");
						list_1.teacher = arrays.get(position).get("teacher");
						Intent intent = new Intent();
						intent.setClass(context, ActivityOnline.class);
						intent.putExtra("message", list_1);
						ActivitySelfCourse.this.startActivity(intent);
					}
				});
				break;
			case 0x0ff110:
				Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Only fills fields and leaves all view work to handler by posting a message. The requestCode
	 * is not checked here, and any exception while parsing or walking the reply becomes code
	 * 0x0ff110, so the dialog still closes.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String data) {
			try {
				bb_Message_MyCourse messageMyCourse = JSON.parseObject(data, bb_Message_MyCourse.class);
				dataList = messageMyCourse.getData().getList();
				for (int i = 0; i < dataList.length; i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pic", dataList[i].getPic());
					map.put("title", dataList[i].getTitle());
					map.put("teacher", dataList[i].getTeacher());
					map.put("home_id", dataList[i].getPushVideoUrl());
					map.put("videouri", dataList[i].getVideoUrl());
					
					map.put("content", dataList[i].getContent());
					map.put("createTime", dataList[i].getCreateTime());
					map.put("createIp", dataList[i].getCreateIp());
					map.put("id", dataList[i].getId());
					map.put("uid", dataList[i].getUid());
					map.put("online", dataList[i].getOnline());
					map.put("tutionTime", dataList[i].getTutionTime());
					// arrays is only ever appended to in this class and never cleared. Each
					// successful reply adds its courses after any that are already held.
					arrays.add(map);
				}
				pagenum = messageMyCourse.getData().getPagenum();
				page = messageMyCourse.getData().getPage()+1;
				handler.sendEmptyMessage(0x0ff100);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0x0ff110);
			}

		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String data) {
			// The "0xff100" string becomes the failure-toast code. Any other error for request 100
			// posts a code that only closes the dialog.
			if (data != null && data.equals("0xff100")) {
				handler.sendEmptyMessage(0x0ff110);
			} else if (requestCode ==100) {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_mycourse);
	}

	@Override
	protected void initView() {
		setTiltMessage("我的课程", true, true, false, interface1 , null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		myCourseGridView = (GridView) findViewById(R.id.myCourseGridView);
		
		initData();
	}

	/** 创建请求参数   */
	private HashMap<String, String> createMap() {
		// The parameters are fixed: ten items per page, always page 1, and isFormerly 0.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("limit", "10");
		map.put("page", "1");
		map.put("isFormerly", "0");
		return map;
	}
	
	private void initData() {
		if (isShowDialog){
			this.createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Request code 100 is the value errorListener checks. The result comes back
				// through sucess or error.
				HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().W_kai_gdkc, createMap(), sucess, error);
			}
		}).start();
	}
	
	@Override
	protected void myOnClick(View view) {
	}

	@Override
	protected void setAfterMrssage() {
	}

	@Override
	protected void setEndMessage() {
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		
		@Override
		public void myOnClick(View view) {
			// Any click routed here closes the activity, whichever view sent it.
			finish();
		}
	};
	

}
