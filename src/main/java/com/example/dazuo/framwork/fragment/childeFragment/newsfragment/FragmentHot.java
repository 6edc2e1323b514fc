/*
 * Shows a pull-to-refresh news list with an image carousel as its header, and fills both from two
 * background POST requests. Each request runs on its own new thread and reports to the shared
 * sucess and error callbacks, which tell the two apart by request code: 200 for the list (catid 1)
 * and 500 for the carousel (type "5"). List results and errors go through handler, which closes
 * the progress dialog and ends the refresh before acting. Carousel results are applied through
 * runOnUiThread instead. initView must have set listView, viewPager and myViewpagerNumberView
 * before any response arrives.
 */
package com.example.dazuo.framwork.fragment.childeFragment.newsfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityRead;
import com.example.dazuo.adapter.chldeAdapter.ll_Adapter_childe_Honr_ListView;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.message.ll_Message_inter;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_MyViewpagerNumberView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 新闻界面 热点 Fragment
 *
 */
public class FragmentHot extends BaseFragment {

    private ll_XListView listView;
    private ViewPager viewPager;
    private ll_AdapterHomePager_http pager_http;
    //轮播图
    private ll_Message_Ggao ggao;
    private View myViewPager;
    private ll_MyViewpagerNumberView myViewpagerNumberView;
    //list
    private ll_Adapter_childe_Honr_ListView HonrAdapter;
    /**
     * Holds the last parsed list response; each successful 200 response replaces it and the
     * adapter built from it.
     */
    private ll_Message_inter inter_Message;

    /**
     * These are sent as strings with every list request. Nothing in this class changes them, so
     * each refresh repeats the first request exactly.
     */
    private int catid = 1;
    private int limit = 999999;
    private int page = 1;

    @Override
    protected void setDeafaultMessage() {
        setContentView(R.layout.include_x_listview);
    }

    @Override
    protected void initView() {
        listView = (ll_XListView) findViewById(R.id.include_xListView);
        listView.setXListViewListener(listener);
        // Pull-down goes to listener. Pull-up loading is switched off, which matches the empty
        // onLoadMore.
        listView.setPullLoadEnable(false);

        //轮播图
        myViewPager = LayoutInflater.from(context).inflate(R.layout.ll_myviewpager, null);
        viewPager = (ViewPager) myViewPager.findViewById(R.id.fragment_news_viewPager);
        myViewpagerNumberView = (ll_MyViewpagerNumberView) myViewPager.findViewById(R.id.news_numberPager);
        // The inflated carousel is added as a list header, so it scrolls above the items instead
        // of staying fixed.
        listView.addHeaderView(myViewPager);


    }

    @Override
    protected void setAfterMessage() {
        // Both requests start at once on separate threads, so either response may arrive first.
        // Only the list request shows the progress dialog.
        createHttpThread();
        createGGao();
    }

    @Override
    protected void setEndMessage() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, ActivityRead.class);
                // The clicked row's item comes from HonrAdapter and goes to ActivityRead under the
                // "data" extra. The cast requires getItem to return a ListData.
                ll_Message_inter.Data.ListData data = (ll_Message_inter.Data.ListData) HonrAdapter.getItem(position);
                intent.putExtra("data", data);
                BaseActivity.startAnimaActivity(intent, context);
            }
        });
    }

    @Override
    protected void myOnClick(View v) {

    }

    /**
     * No Looper is passed, so messages are handled on the thread that constructs the fragment.
     * Every message, whatever its code, first closes the dialog if it is showing and stops the
     * refresh indicator.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            stopList();

            // The codes are the constants posted by sucess and error. An unmatched code still gets
            // the dismissal and stopList above.
            switch (msg.what) {
                case 1044752:
                    Toast.makeText(context, "网咯错误", Toast.LENGTH_SHORT).show();
                    break;
                case 1044993:
                    Toast.makeText(context, "接口请求错误", Toast.LENGTH_SHORT).show();
                    break;

                case 1044992:
                    // HonrAdapter was replaced before 1044992 was posted, so each successful
                    // refresh attaches a new adapter.
                    listView.setAdapter(HonrAdapter);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void createHttpThread() {
        // 创建progrssDialog
        createProgressDialog("正在加载", "请稍等....");
        // The progress dialog is shown only on this first load. Refreshes go through onRefresh and
        // never show it.
        createThread();

    }

    private void createThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each request builds its own map, so concurrent request threads share no
                // parameter state.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("catid", catid + "");
                hashMap.put("limit", limit + "");
                hashMap.put("page", page + "");
                // Request code 200 marks this as the list request; sucess and error branch on it.
                HttpUtil.getInstace().getPostHttp(true, false,
                        context, 200,
                        DataHttpConnation.getInstace().X_wen_lb, hashMap, sucess,
                        error);
            }
        }).start();

    }

    ll_XListView.IXListViewListener listener = new ll_XListView.IXListViewListener() {
        // 下拉刷新
        @Override
        public void onRefresh() {
            // This repeats the createThread request inline but skips the dialog. Its response
            // still reaches handler, which stops the pull-down indicator.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("catid", catid + "");
                    hashMap.put("limit", limit + "");
                    hashMap.put("page", page + "");
                    HttpUtil.getInstace().getPostHttp(true, false,
                            context, 200,
                            DataHttpConnation.getInstace().X_wen_lb, hashMap, sucess,
                            error);
                }
            }).start();

        }

        // 上拉加载更加
        @Override
        public void onLoadMore() {

        }
    };

    HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
        @Override
        public void sucessListener(int requestCode, String result) {
            // UI changes here are handed to handler or runOnUiThread rather than made inline. Only
            // the adapter object is built on the callback's thread.
            if (requestCode == 200) {
                Gson gson = new Gson();
                inter_Message = gson.fromJson(result, ll_Message_inter.class);
                HonrAdapter = new ll_Adapter_childe_Honr_ListView(context, inter_Message);
                handler.sendEmptyMessage(1044992);
            }
            // This is not an else-if, but 200 and 500 are distinct, so at most one branch runs per
            // call.
            if (requestCode == 500) {//轮播图
                Gson gson = new Gson();
                ggao = gson.fromJson(result, ll_Message_Ggao.class);
                pager_http = new ll_AdapterHomePager_http(context, ggao);
                // context must be an ActivityMain for this cast. The carousel path bypasses
                // handler, so it neither closes the dialog nor stops the refresh.
                ActivityMain activityMain = (ActivityMain) context;
                activityMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setAdapter(pager_http);
                        // The cast assumes the pager sits in a RelativeLayout in ll_myviewpager.
                        // The height set below makes the pager square.
                        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                        // 高度设为屏幕宽度
                        pagerParams.height = Screen_Height.getScreenWidth(context);
                        viewPager.setLayoutParams(pagerParams);

                        // The indicator gets the page count once here, then follows each selected
                        // index from the listener below.
                        myViewpagerNumberView.setLength(pager_http.getCount());
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                myViewpagerNumberView.setPosition(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                });
            }
        }
    };
    HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
        @Override
        public void errorListener(int requestCode, String result) {
            // Both checks run independently. A failed list request whose result equals this marker
            // posts two messages, so two toasts appear and handler's cleanup runs twice.
            if (result != null && result.equals("0xff100")) {
                handler.sendEmptyMessage(1044752);
            }
            // A failed carousel request (500) without the marker posts nothing, so no toast
            // appears and the carousel stays without an adapter.
            if (requestCode == 200) {
                handler.sendEmptyMessage(1044993);
            }
        }
    };

    private void stopList() {
        // The pattern gives year, month and day with Chinese unit characters, four spaces, then
        // 24-hour time. java.sql.Date is accepted because it extends java.util.Date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
        // Both stops are called even though load-more is disabled, so whichever indicator is
        // active gets cleared.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void createGGao() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "5");
                // The single parameter type "5" goes with request code 500, so sucess routes the
                // reply to the carousel branch.
                HttpUtil.getInstace().getPostHttp(true, false,
                        context, 500,
                        DataHttpConnation.getInstace().G_gao_lb, map, sucess,
                        error);

            }
        }).start();

    }
}
