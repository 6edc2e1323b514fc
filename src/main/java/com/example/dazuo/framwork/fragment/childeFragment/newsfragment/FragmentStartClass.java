/*
 * Shows the class-start news list with an image carousel header, loaded by two background POST
 * requests that share one pair of callbacks. The list request (code 200, catid 2) feeds
 * kaikeAdapter through handler, and handler also closes the progress dialog and ends the refresh.
 * The carousel request (code 500, type "8") is applied through runOnUiThread. Pull-down refresh
 * reuses createThread, so first load and refresh send identical parameters. The views set in
 * initView must exist before either response arrives.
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
import com.example.dazuo.adapter.chldeAdapter.ll_Adapter_childe_Kaike_ListView;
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
 * 新闻界面 开课 Fragment
 *
 */
public class FragmentStartClass extends BaseFragment {

    private ll_XListView listView;
    private ViewPager viewPager;
    private ll_AdapterHomePager_http pager_http;
    //轮播图
    private ll_Message_Ggao ggao;
    private View myViewPager;
    private ll_MyViewpagerNumberView myViewpagerNumberView;
    //list
    private ll_Adapter_childe_Kaike_ListView kaikeAdapter;
    /**
     * Replaced by each successful list response; kaikeAdapter wraps the same object.
     */
    private ll_Message_inter inter_Message;

    /**
     * catid 2 is what distinguishes this list from the hot list; limit and page are never changed
     * here.
     */
    private int catid = 2;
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
        // Only pull-down refresh is active; onLoadMore stays empty because pull-up loading is
        // disabled.
        listView.setPullLoadEnable(false);

        //轮播图
        myViewPager = LayoutInflater.from(context).inflate(R.layout.ll_myviewpager, null);
        viewPager = (ViewPager) myViewPager.findViewById(R.id.fragment_news_viewPager);
        myViewpagerNumberView = (ll_MyViewpagerNumberView) myViewPager.findViewById(R.id.news_numberPager);
        // The carousel is inflated without a parent and becomes the first list header.
        listView.addHeaderView(myViewPager);


    }

    @Override
    protected void setAfterMessage() {
        // The list request shows a progress dialog first; the carousel request runs alongside with
        // no dialog.
        createHttpThread();
        createGGao();
    }

    @Override
    protected void setEndMessage() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //开课
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, ActivityRead.class);
                // The cast requires kaikeAdapter.getItem to return a ListData. The item is handed
                // to ActivityRead as the "data" extra.
                ll_Message_inter.Data.ListData data = (ll_Message_inter.Data.ListData) kaikeAdapter.getItem(position);
                intent.putExtra("data", data);
                BaseActivity.startAnimaActivity(intent, context);
            }
        });
    }

    @Override
    protected void myOnClick(View v) {

    }

    /**
     * This is bound to the constructing thread's Looper because no Looper is given. Each message,
     * including the error codes, first closes a showing dialog and calls stopList.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (dialog != null&&dialog.isShowing()) {
                dialog.dismiss();
            }
            stopList();

            switch (msg.what) {
                // Posted by error when the result equals the marker string; shows its toast text.
                case 1044752:
                    Toast.makeText(context, "网咯错误", Toast.LENGTH_SHORT).show();
                    break;
                // Posted for any failed list request (code 200), whether or not the marker case
                // also fired.
                case 1044993:
                    Toast.makeText(context, "接口请求错误", Toast.LENGTH_SHORT).show();
                    break;

                case 1044992:
                    // kaikeAdapter was assigned in the success callback before this message was
                    // posted.
                    listView.setAdapter(kaikeAdapter);
                    break;
            }
            // false lets Handler.handleMessage also run.
            return false;
        }
    });

    private void createHttpThread() {
        // 创建progrssDialog
        createProgressDialog("正在加载", "请稍等....");
        // Only this path shows the dialog; onRefresh calls createThread directly.
        createThread();

    }

    private void createThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh map per call keeps request threads from sharing parameters.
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

    ll_XListView.IXListViewListener listener = new ll_XListView.IXListViewListener() {
        // 下拉刷新
        @Override
        public void onRefresh() {
            // Reuses the first-load request without the dialog. handler's stopList then ends the
            // pull-down animation when the reply or error arrives.
            createThread();

        }

        // 上拉加载更加
        @Override
        public void onLoadMore() {

        }
    };

    HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
        @Override
        public void sucessListener(int requestCode, String result) {
            // 200 is the list request code; the adapter is built here and attached only when
            // handler processes 1044992.
            if (requestCode == 200) {
                Gson gson = new Gson();
                inter_Message = gson.fromJson(result, ll_Message_inter.class);
                kaikeAdapter = new ll_Adapter_childe_Kaike_ListView(context, inter_Message);
                handler.sendEmptyMessage(1044992);
            }
            // 500 is the carousel code; the branches cannot both match in one call.
            if (requestCode == 500) {//轮播图
                Gson gson = new Gson();
                ggao = gson.fromJson(result, ll_Message_Ggao.class);
                pager_http = new ll_AdapterHomePager_http(context, ggao);
                // Requires the host context to be an ActivityMain, and this path skips handler's
                // dialog and refresh cleanup.
                ActivityMain activityMain = (ActivityMain) context;
                activityMain.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setAdapter(pager_http);
                        // The parent of the pager must be a RelativeLayout for this cast. The
                        // height below equals the screen width, which gives a square pager.
                        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                        // 高度设为屏幕宽度
                        pagerParams.height = Screen_Height.getScreenWidth(context);
                        viewPager.setLayoutParams(pagerParams);

                        // The indicator learns the page count here and then tracks onPageSelected
                        // positions.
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
            // Checked separately from the request code, so a list failure carrying the marker
            // posts both error messages.
            if (result != null && result.equals("0xff100")) {
                handler.sendEmptyMessage(1044752);
            }
            // Carousel failures without the marker post nothing and leave the carousel without an
            // adapter.
            if (requestCode == 200) {
                handler.sendEmptyMessage(1044993);
            }
        }
    };

    private void stopList() {
        // Builds the refresh-time label shown by the list: year, month and day with Chinese unit
        // characters, four spaces, then 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
        // Stopping both states is harmless with load-more disabled and clears whichever indicator
        // is running.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void createGGao() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // type "8" is the only parameter and differs from FragmentHot's "5". Code 500
                // routes the reply to the carousel branch.
                map.put("type", "8");
                HttpUtil.getInstace().getPostHttp(true, false,
                        context, 500,
                        DataHttpConnation.getInstace().G_gao_lb, map, sucess,
                        error);

            }
        }).start();

    }
}
