/*
 * Shows the study page: four entry buttons and a banner pager filled from a server request. When
 * setAfterMessage finds no home adapter, createHread shows a progress dialog and starts a
 * background request with code 100. The success callback parses the reply with Gson into gGao and
 * posts 1044736 to handler. The error callback posts 1044752 for the network-error code and
 * 1044737 for request 100. handler closes the dialog on every message, then either builds the
 * banner adapter, page counter and square sizing, or shows a toast.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityRact;
import com.example.dazuo.activity.childeActivity.ActivitySorrow;
import com.example.dazuo.adapter.ll_AdapterHomePager;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.view.Screen_Height;
import com.example.dazuo.view.ll_MyViewpagerNumberView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 学习
 */
public class FragmentPlay extends BaseFragment {
    /**
     * These four layouts act as the page's buttons; initView gives all of them the one listener
     * interface1, which tells them apart by view id.
     */
    LinearLayout contact_textView, present_textView, onlineGame_textView,
            challenge_textView;

    private RelativeLayout layout_play;

    ll_AdapterHomePager adapterHomePager;

    ViewPager viewPager; // 广告

    ll_MyViewpagerNumberView myViewpagerNumberView; // 广告下面的数字

    /**
     * Built anew from gGao on each success message, so a later answer replaces the banner's
     * adapter instead of adding to it.
     */
    private ll_AdapterHomePager_http pager_http;

    // 图片数组
    int[] images = {R.drawable.studypage_01, R.drawable.studypage_02, R.drawable.studypage_03};


    @Override
    protected void setDeafaultMessage() {
        setContentView(R.layout.bb_fragment_play);
    }

    @Override
    protected void initView() {
        contact_textView = (LinearLayout) findViewById(R.id.study_contact_textView);
        present_textView = (LinearLayout) findViewById(R.id.study_present_textView);
        onlineGame_textView = (LinearLayout) findViewById(R.id.study_onlinegame_textView);
        challenge_textView = (LinearLayout) findViewById(R.id.study_challenge_textView);

        layout_play= (RelativeLayout) findViewById(R.id.layout_play);

        contact_textView.setOnClickListener(interface1);
        present_textView.setOnClickListener(interface1);
        onlineGame_textView.setOnClickListener(interface1);
        challenge_textView.setOnClickListener(interface1);

        viewPager = (ViewPager) findViewById(R.id.learnhome_viewPager);
        myViewpagerNumberView = (ll_MyViewpagerNumberView) findViewById(R.id.learnhome_myViewPagerBumber);


    }

    @Override
    protected void setAfterMessage() {
        // Starts the banner request only while adapterHomePager is null; createHread returns at
        // once, and the result arrives later through handler.
        if(adapterHomePager==null){
            createHread();
        }
    }

    @Override
    protected void setEndMessage() {
        viewPager.setAdapter(adapterHomePager);
    }

    @Override
    protected void myOnClick(View v) {

    }


    View.OnClickListener interface1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Contact and present open activities, online-game and challenge only show a
            // coming-soon toast, and any other id does nothing.
            switch (v.getId()) {
                case R.id.study_contact_textView: // 互动联系
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityRact.class);
                    startActivity(intent);
                    break;
                case R.id.study_present_textView:
                    Intent intent2 = new Intent();
                    intent2.setClass(context, ActivitySorrow.class);//赠课
                    startActivity(intent2);
                    break;
                case R.id.study_onlinegame_textView:
                    Toast.makeText(context, "敬请期待...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.study_challenge_textView:
                    Toast.makeText(context, "敬请期待...", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    //==================================HTTP==============================
    Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built with the fragment, so it runs on that thread's looper; the HTTP
        // callbacks post here so the views are changed only on that thread.
        @Override
        public boolean handleMessage(Message message) {
            // An answer that comes after the fragment has left its activity has nothing to show
            // in.
            if (!isAdded())
                return false;
            // The dialog is closed before the switch for every message, so 1044737, which no case
            // matches, still ends the loading state.
            if (dialog != null)
                if (dialog.isShowing())
                    dialog.dismiss();
            switch (message.what) {
                case 1044736: //广告主请求
                    // The page count under the banner is the adapter's, which counts no pages for
                    // an empty or failed answer.
                    pager_http = new ll_AdapterHomePager_http(context, gGao);
                    myViewpagerNumberView.setLength(pager_http.getCount());
                    viewPager.setAdapter(pager_http);
                    // The casts require layout_play to sit in a LinearLayout and the pager in a
                    // RelativeLayout; on a 1080 px wide screen both get height 1080, giving a
                    // square banner.
                    LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) layout_play.getLayoutParams(); //取控件当前的布局参数
                    linearParam.height = Screen_Height.getScreenWidth(getActivity());// 控件的高设成屏幕宽度
                    layout_play.setLayoutParams(linearParam); //使设置好的布局参数应用到控件


                    RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    pagerParams.height = Screen_Height.getScreenWidth(getActivity());
                    viewPager.setLayoutParams(pagerParams);

                    // setOnPageChangeListener keeps a single listener, so a repeated success
                    // replaces it rather than stacking; selecting page 2 moves the counter to 2.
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

                    break;
                case 1044752:        // 网络超时
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }

            return false;
        }
    });

    //=========================accounts=============================
    private ll_Message_Ggao gGao;

    HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
        @Override
        public void sucessListener(int requestCode, String result) {
            // Only code 100, the one createHread sends, is handled; gGao is written before the
            // message is posted, so handler reads the new reply.
            if (requestCode == 100) {
                Gson gson = new Gson();
                gGao = gson.fromJson(result, ll_Message_Ggao.class);
                handler.sendEmptyMessage(1044736);
            }
        }
    };
    HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
        @Override
        public void errorListener(int requestCode, String result) {
            // The two checks are independent: a network-error result for request 100 posts 1044752
            // and then 1044737, so the toast shows and the dialog is closed.
            if (result != null) {
                // 网络错误码
                if (result.equals("0xff100")) {
                    handler.sendEmptyMessage(1044752);
                }
            }
            if (requestCode == 100) {
                handler.sendEmptyMessage(1044737);
            }
        }
    };


    private void createHread() {

        // The dialog appears before the request thread starts and stays until handler gets any
        // message.
        createProgressDialog("获取信息...", "获取信息...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries one parameter, type set to 1, under code 100 with sucess and
                // error as callbacks.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().G_gao_lb, map, sucess, error);
            }
        }).start();

    }
}
