/*
 * Shows the user's previously opened courses in a pull-to-refresh list, and opens ActivityOnline
 * for the row the user taps. initView finds the list and calls initData, which may show a progress
 * dialog and then sends the request from a new thread. The success callback parses the JSON into
 * two parallel lists, the display maps in arrays and the List_1 objects in list_1s, and then
 * signals handler. handler runs on the UI thread, closes the dialog and the refresh header, and on
 * the success code installs a new adapter and a click listener. Pull-to-refresh and load-more call
 * initData again with the dialog suppressed.
 */
package com.example.dazuo.activity.childeActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdapterOpenCourse_ListView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_MyCourse;
import com.example.dazuo.message.childeMessage.bb_Message_online_list;
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

//我开过的课程界面
public class ActivityOpenCourse extends BaseActivity{
	
	private bb_AdapterOpenCourse_ListView ListViewAdapter;//适配器
	private ArrayList<HashMap<String,String>> arrays = new ArrayList<HashMap<String,String>>();//列表显示的课程
	private ll_XListView openCourseListView;//展示数据的listView
	private boolean isShowDialog = true;//是否显示dialog控制
	/**
	 * pagenum and page come from the last successful response; page is kept one ahead of the
	 * server's current page, and onLoadMore fetches again only while page < pagenum.
	 */
	private int pagenum;//返回总页数
	private int page; //返回当前页
	/**
	 * One per row of the latest response; the row clicked passes its own to ActivityOnline.
	 */
	private ArrayList<ll_Message_Online_GridView.Data.List_1> list_1s = new ArrayList<ll_Message_Online_GridView.Data.List_1>();
	
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_opencourse);
	}

	@Override
	protected void initView() {
		setTiltMessage("我开过的课程", true, true,false, interface1, null,null);
		title_Left.setImageResource(R.drawable.icon_back);
		openCourseListView = (ll_XListView) findViewById(R.id.openCourse_listView);
		initData();
		
	}

	//初始化数据
	private void initData() {
		
		if (isShowDialog) {
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		// Reset right after the check, so a false set by onRefresh or onLoadMore skips the dialog
		// for that one request only.
		isShowDialog = true;//使dialog再次显示
		
		// The POST runs off the UI thread, and its result comes back through sucess or error,
		// which only post codes to handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				HttpUtil.getInstace().getPostHttp(
						true, false, context, 100, DataHttpConnation.getInstace().W_kai_gdkc,
						creatMap(), sucess, error);
			}
		}).start();
	}
	
	/**
	 * Request body with fixed values: limit 10, page 1, isFormerly 1; it does not use the page
	 * field.
	 */
	private HashMap<String, String> creatMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("limit", "10");
		map.put("page", "1");
		map.put("isFormerly", "1");
		return map;
	}


	@Override
	protected void setAfterMrssage() {
		openCourseListView.setPullLoadEnable(false);
		openCourseListView.setPullRefreshEnable(true);
		openCourseListView.setXListViewListener(ixListener);
		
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
	
	/**
	 * Created while the activity is constructed, so it is bound to the UI thread's looper and may
	 * touch views. Every message first closes the dialog and the refresh/load-more header; only
	 * the success code rebuilds the list, and any other code leaves the old rows in place.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
			case 1044736:
				// The adapter gets the arrays list built by this response, so the shown rows and
				// list_1s line up by index.
				ListViewAdapter = new bb_AdapterOpenCourse_ListView(arrays, context);
				openCourseListView.setAdapter(ListViewAdapter);
				openCourseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//列表点击事件
						Intent intent = new Intent();
						intent.setClass(context, ActivityOnline.class);
						// position 0 is the list's header row.
						intent.putExtra("message", list_1s.get(position - 1));
						startActivity(intent);
					}
				}); 
				break;
				
			}
			return false;
		}
	});
	
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			// A parse failure or missing data is printed and sent as a failure, which closes the
			// dialog and the refresh header.
			try {
				//获取数据成功，操作数据
				if (requestCode == 100) {
					//为了避免items内容重复出现，在每次获取数据后都需要将记录清掉
					// A new list: the shown adapter keeps the old one until the handler replaces it.
					arrays = new ArrayList<HashMap<String,String>>();
					bb_Message_MyCourse message_OpenCourse = JSON.parseObject(result, bb_Message_MyCourse.class);
					pagenum = message_OpenCourse.getData().getPagenum(); //返回总页数
					page = message_OpenCourse.getData().getPage();//返回当前页
					// Example: the server reports page 1 with pagenum 3, so page becomes 2, and
					// onLoadMore may fetch while 2 < 3.
					page += 1;//变换当前页码，为上拉加载做准备
					// If getData() or getList() returns null, the dereference here or at .length
					// throws, and the catch sends the failure code.
					bb_Message_online_list[] list_Array = message_OpenCourse.getData().getList();
					
					list_1s = new ArrayList<ll_Message_Online_GridView.Data.List_1>();
					// Both loops walk list_Array in the same order, so list_1s.get(i) and
					// arrays.get(i) describe the same course.
					for (int j = 0; j < list_Array.length; j++) {
						ll_Message_Online_GridView.Data.List_1 list_1 = new ll_Message_Online_GridView.Data.List_1();
						list_1.content = list_Array[j].getContent();
						list_1.createTime = list_Array[j].getCreateTime();
						list_1.createIp = list_Array[j].getCreateIp();
						list_1.id = list_Array[j].getId();
						list_1.uid = list_Array[j].getUid();
						list_1.title = list_Array[j].getTitle();
						list_1.online = list_Array[j].getOnline();
						list_1.pic = list_Array[j].getPic();
						list_1.tutionTime = list_Array[j].getTutionTime();
						list_1.videoUrl = list_Array[j].getVideoUrl();
						list_1.teacher = list_Array[j].getTeacher();
						list_1s.add(list_1);
					}
					
					for (int i = 0; i < list_Array.length; i++) {
						HashMap<String, String> hmap = new HashMap<String, String>();
						hmap.put("title", list_Array[i].getTitle());
						hmap.put("tutionTime", list_Array[i].getTutionTime());
						hmap.put("teacher", list_Array[i].getTeacher());
						arrays.add(hmap);
					}
					//赋值完毕，发送Message，并且更新布局
					handler.sendEmptyMessage(1044736);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// In this handler the failure code only closes the dialog and the header; the
				// previous list stays.
				handler.sendEmptyMessage(16715777);
			}
		}
	};
	
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {
			//错误捕捉
			if (result!=null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			}else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(16715777);
				}
			}
		}
	};
	
	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			//刷新
			isShowDialog = false;//关闭显示dialog
			initData();
		}
		@Override
		public void onLoadMore() {
			// 上拉加载更多
			if (page < pagenum) {
				page += 1;//变换当前页码
				isShowDialog = false;//上拉加载更多时不显示dialog
					initData();
			}else {
				//当page>=pagenum，说明已经到达最后一页，
				//更新数据结束，页面回到初始状态
				stopList();
			}
		}
	};
	
	@SuppressLint("SimpleDateFormat")
	private void stopList() {
		//自定义方法，集中管理更新结束后的页面恢复
		SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("yyyy年MM月dd日    HH:mm:ss     ");      
		Date    curDate    =   new    Date(System.    currentTimeMillis());//获取当前时间      
		String    str    =    formatter.format(curDate);  
		openCourseListView.setRefreshTime(str);
		openCourseListView.stopRefresh();
		openCourseListView.stopLoadMore();
	}
	
}
