/*
 * Runs the reading page: a pull-to-refresh, paged list of books with a banner ViewPager in its
 * header. setEndMessage starts two worker-thread requests, 200 for the banner and 100 for the
 * first page. A single success callback branches on the request code. Code 100 builds a fresh list
 * adapter that the handler attaches, 200 fills the pager on the UI thread, and 300 appends a
 * load-more page. Errors become handler message codes. The page field is shared by createMap,
 * createMoreThread and the 300 branch, and it only advances when a load-more page actually returns
 * items.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityBookMessage;
import com.example.dazuo.adapter.chldeAdapter.ll_Adapter_Book_listview;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Book_ListView;
import com.example.dazuo.message.ll_Message_Book_item;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_Bottom_NumberMenuView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 读书页面Fragment
 */
public class  FragmentBook extends BaseFragment  implements y_ListItemClickHelp{

	private  ll_XListView book_list;
	private View addView;
	private ViewPager viewPager;
	private ll_Bottom_NumberMenuView bootomNumber;
	private ArrayList<y_Book_ListView>  booklist_view;
	private ll_Adapter_Book_listview adapter_Book_listview;
	/**
	 * Holds only the latest request-100 response; onClick looks up tapped items in its list.
	 */
	private ll_Message_Book_item book_item;
	private ll_Message_Ggao  ggao;
	private ll_AdapterHomePager_http homePager_http;
	/**
	 * 每一页的条目数
	 */
	private int limit = 20;
	/**
	 * 第几页数据
	 */
	private int page = 1;

	/**
	 * 默认网络访问 是否显示圆形进度条
	 */
	private boolean isShowdialog = true;
	
	
	/**
	 * Handler 实例对象
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message, success or error, dismisses the dialog and resets both the refresh
			// and load-more indicators through stopList.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			/**
			 * 停止下拉刷新和上滑的view
			 */
			stopList();
			switch (msg.what) {
			case 1044736:
				// Load-more is re-enabled because an empty load-more page may have turned it off.
				// Setting a new adapter replaces any appended pages.
				book_list.setPullLoadEnable(true);
				book_list.setAdapter(adapter_Book_listview);
                break;
			case 1044752:
				Toast.makeText(context, "请求错误", Toast.LENGTH_SHORT).show();
				break;
			case 1045249:
				// Sent for request-300 failures that are not connection errors.
				book_list.stopLoadMore();
				Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {
				Gson gson=new Gson();
				book_item=gson.fromJson(result, ll_Message_Book_item.class);
				// The adapter is built on the callback thread but is attached to the list by the
				// handler.
				adapter_Book_listview=new ll_Adapter_Book_listview(context, book_item.data.list,FragmentBook.this);
				handler.sendEmptyMessage(1044736);
			}
			if (requestCode == 200) {
				Gson gson=new Gson();
				ggao=gson.fromJson(result, ll_Message_Ggao.class);
				homePager_http=new ll_AdapterHomePager_http(context, ggao);
				// The cast requires the host activity to be ActivityMain; its runOnUiThread
				// carries out the view changes.
				final ActivityMain activityMain=(ActivityMain) context;
				activityMain.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						viewPager.setAdapter(homePager_http);
						bootomNumber.setCount(homePager_http.getCount());
						RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager
								.getLayoutParams();
						// The banner's height is set to the value Screen_Height.getScreenWidth
						// returns.
						pagerParams.height = Screen_Height
								.getScreenWidth(context);
						viewPager.setLayoutParams(pagerParams);
						viewPager
								.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

									@Override
									public void onPageSelected(int position) {
										// Keeps the number indicator in step with the visible
										// banner page.
										bootomNumber.setPosition(position);
									}

									@Override
									public void onPageScrolled(int position,
											float positionOffset, int positionOffsetPixels) {
									}

									@Override
									public void onPageScrollStateChanged(int state) {
									}
								});
						
					}
				});
                
			}
			/**
			 * 查看更多任务
			 */
			if(requestCode==300){
				Gson gson=new Gson();
				// This local shadows the book_item field, so the field keeps only the request-100
				// list.
				final ll_Message_Book_item book_item=gson.fromJson(result, ll_Message_Book_item.class);
				final ActivityMain activityMain=(ActivityMain) context;
				// With items, page advances. For example, page 1 requests page 2 and then becomes
				// 2, so the next load asks for page 3. With none, load-more is disabled and a
				// toast is shown.
				if(book_item.data.list!=null&&book_item.data.list.size()>0){
					page++;
					activityMain.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							adapter_Book_listview.addMessage(book_item);
							book_list.stopLoadMore();
							adapter_Book_listview.notifyDataSetChanged();
							
						}
					});
					
				}else{
					activityMain.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							book_list.stopLoadMore();
							book_list.setPullLoadEnable(false);
							Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
						}
					});
					
				}
				
			}// if请求码为300的结束
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// A connection error and any failure of requests 100 or 200 produce the same toast
			// code. A request-300 failure gets the code that stops load-more.
			if (result != null
					&& result.equals(HttpUtil.NOT_CONECTION_ERR)) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100 ||requestCode == 200 ) {
					handler.sendEmptyMessage(1044752);
				}
				/**
				 * 解析列表数据错误，需要关闭动画刷新的view，加载更多的view
				 */
				if(requestCode==300){
					handler.sendEmptyMessage(1045249);
				}
			}
		}
	};
	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.ll_fragement_allbook);
	}

	@Override
	protected void initView() {
		// Both pull-to-refresh and load-more are enabled, and ixListener drives them.
		book_list=(ll_XListView) findViewById(R.id.book_listview);
		book_list.setXListViewListener(ixListener);
		book_list.setPullRefreshEnable(true);
		book_list.setPullLoadEnable(true);
		// The header is inflated on its own, so the pager and the number view are looked up inside
		// it rather than in the fragment layout.
		addView=LayoutInflater.from(context).inflate(R.layout.ll_book_addtop_layout, null);
		viewPager=(ViewPager) addView.findViewById(R.id.fragment_book_viewPager);
		bootomNumber=(ll_Bottom_NumberMenuView) addView.findViewById(R.id.fragment_book_numberRight);
	}

	@Override
	protected void setAfterMessage() {
          booklist_view=new ArrayList<y_Book_ListView>();
          // The header is added here, before the handler sets the list adapter.
          book_list.addHeaderView(addView);
	}

	@Override
	protected void setEndMessage() {
		/**
		 * 设置轮播图
		 */
		createBinanerThread();
		/**
		 * 数据列表
		 */
		createBokkThread();
	}


	@Override
	protected void myOnClick(View v) {
		
	}
   /**
    * 网络请求传输的map类型数据
    */
	private HashMap<String, String> createMap() {
		// Reads page at the moment the worker thread builds the request, so a refresh must reset
		// page before calling createBokkThread.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("limit", limit + "");
		hashMap.put("page", page + "");
		return hashMap;
	}
	
	private void createBokkThread(){

		// The flag is consumed on each call. Only the one request after onRefresh cleared it skips
		// the dialog.
		if (isShowdialog) {
			createProgressDialog("正在请求..", "请稍等...");
		}
		isShowdialog = true;
	
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().T_shu_lb,
						createMap(), sucess, error);
			}
		}).start();
	}
	private void createBinanerThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,String > hashMap=new HashMap<String,String>();
				// The banner request uses type=7 and request code 200.
				hashMap.put("type","7");
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,
						DataHttpConnation.getInstace().G_gao_lb,
						hashMap, sucess, error);
			}
		}).start();
	}
	
	/**
	 * 下拉 listview 视图操作实例
	 */
	ll_XListView.IXListViewListener ixListener = new ll_XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// No dialog is shown, because the list shows its own refresh header, and paging
			// restarts at page 1.
			isShowdialog = false;
			page = 1;
			createBokkThread();
		}

		@Override
		public void onLoadMore() {
			createMoreThread();
		}
	};

	/**
	 * 查看更多
	 */
	private void createMoreThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Asks for page + 1 without changing page. A failed or empty load therefore leaves
				// page as it was, and the next attempt asks for the same page again.
				int nextPage=page+1;
				HashMap<String,String > hashMap=new HashMap<String,String>();
				hashMap.put("limit", limit+"");
				hashMap.put("page", nextPage+"");
				HttpUtil
				.getInstace()
				.getPostHttp(true, false, context,
						300,
						DataHttpConnation.getInstace().T_shu_lb,
						hashMap, sucess, error);
				
			}
		}).start();
	}

	
	
	/**
	 * listview 里面条目的Button监听实现
	 */
	@Override
	public void onClick(View item, View widget, int position, int which) {
		Intent intent=new Intent(context,ActivityBookMessage.class);
		// Position indexes the book_item field's list, which comes from request 100 only.
		intent.putExtra("id", book_item.data.list.get(position).id);
		startActivity(intent);
	}
	/**
	 * 设置下拉刷新ListView是的状态集合
	 */
	private void stopList() {
		// Stamps the refresh header with the current time in this pattern, then stops both the
		// refresh and load-more animations.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		book_list.setRefreshTime(str);
		book_list.stopRefresh();
		book_list.stopLoadMore();
	}


}
