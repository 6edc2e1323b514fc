/*
 * Shows the user's orders and their total count in a pull-to-refresh list. initView finds the
 * views and calls createThread, which may show a progress dialog and then posts the order-list
 * request from a new thread. The success callback parses the reply with Gson into the message
 * field and signals handler. handler runs on the UI thread and closes the dialog and the header.
 * It then fills the list and the total, clears them when the list is empty, or shows an error
 * toast.
 */
package com.example.dazuo.activity.childeActivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_AdaperOrder_ListView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_Order;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

//我的订单界面
public class ActivityOrder extends BaseActivity{
	
	private TextView total_num;
	private ll_XListView myOrderListView; //我的订单的列表
	private bb_AdaperOrder_ListView listViewAdapter;
	/**
	 * Written by sucess and read by handler's success case for both the total and the adapter, so
	 * it must hold the reply that triggered that message.
	 */
	private bb_Message_Order message;
	/**
	 * Starts at page 1 of 10, and no reply updates these values, so onLoadMore can raise page to
	 * at most 10.
	 */
	private int page =1, pagenum = 10;//当前页和总页数
	private boolean isShowDialog = true;//是否显示dialog控制
	
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_order);
	}
	@Override
	protected void initView() {
		setTiltMessage("我的订单", true, true, false, interface1,null,null);
		title_Left.setImageResource(R.drawable.icon_back);
		myOrderListView = (ll_XListView) findViewById(R.id.orderpage_listView);
		total_num = (TextView) findViewById(R.id.order_totalnum);
		//初始化数据
        createThread();
	}
	@Override
	protected void setAfterMrssage() {
		myOrderListView.setPullLoadEnable(false);
		myOrderListView.setPullRefreshEnable(true);
		myOrderListView.setXListViewListener(ixListener);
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
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopList();
			switch (msg.what) {
			case 1044736:
				total_num.setText(message.data.total);
				// The adapter receives the whole parsed reply rather than a list of row maps.
				listViewAdapter = new bb_AdaperOrder_ListView(message, context);
				myOrderListView.setAdapter(listViewAdapter);
				myOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //ListView的点击事件

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					}
				});
			break;
			
			case 16715777: //没有数据
				total_num.setText("0");
				// Removing the adapter drops the rows of an earlier reply, so the list agrees with
				// the total of 0.
				myOrderListView.setAdapter(null);
				Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				break;
			case 1044752://报错，请求出错
				Toast.makeText(context, "请求出错", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});
	
HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {
				Gson gson = new Gson();
				message = gson.fromJson(result, bb_Message_Order.class);
				// An empty list array sends the no-data code, and any non-empty array sends the
				// success code.
				if (message.data.list.length != 0) {
					handler.sendEmptyMessage(1044736);
				} else {
					handler.sendEmptyMessage(16715777);
				}
			}
			
		}
	};
	
HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {
			// Both branches send the same request-error code, so the "0xff100" result and every
			// other failure of request 100 end in the 请求出错 toast.
			if (result!=null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			}else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(1044752);
				}
			}
		}
	}; 
	
	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			//刷新
			isShowDialog = false;
			// Closes the header before the request starts; handler calls stopList again when the
			// reply arrives.
			stopList();
			createThread();
		}
		
		@Override
		public void onLoadMore() {
			if (page<pagenum) {
				page = page + 1;
				isShowDialog = false;
				createThread();
			}else {
				stopList();
			}
		}
	};

	/**
	 * Fixed body: limit 10, page 1; the page value is a literal, not the page field.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("limit","10");
		hm.put("page","1");
		return hm;
	}
	
	/**
	 * isShowDialog is read here but never reset to true, so once a listener sets it to false, no
	 * later request shows the dialog.
	 */
	private void createThread() {
		if(isShowDialog){
			createProgressDialog("正在加载", "正在加载...");
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().d_dan_lb, createMap(), sucess, error);
			}
		}).start();
	}
	
	/**
	 * Writes the current time into the list header, then ends both the pull-refresh and load-more
	 * states.
	 */
	@SuppressLint("SimpleDateFormat")
	private void stopList() {
		//自定义方法，集中管理更新结束后的页面恢复
		SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("yyyy年MM月dd日    HH:mm:ss     ");      
		Date    curDate    =   new    Date(System.    currentTimeMillis());//获取当前时间      
		String    str    =    formatter.format(curDate);  
		myOrderListView.setRefreshTime(str);
		myOrderListView.stopRefresh();
		myOrderListView.stopLoadMore();
	}
}
