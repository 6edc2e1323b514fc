/*
 * Shows one question with its answers and lets the user post an answer to it. The question id
 * comes from the launching Intent's "id" extra and is kept in hasmap, which initData posts with
 * request code 150; posting an answer uses code 100 with the map from createMap. Both requests run
 * on a new thread and report to the shared sucess and error callbacks, which only parse the reply
 * and then post a message code to handler. Handler dismisses the dialog, stops the list refresh
 * and updates the views. A posted answer triggers initData again so the list reloads, and pulling
 * to refresh does the same without a dialog.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.bb_Adapter_MyAnswer;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_MessageMyAnswer_DataInfo_List;
import com.example.dazuo.message.childeMessage.bb_Message_MyAnswer;
import com.example.dazuo.message.childeMessage.bb_Message_MyAnswer_DataInfo;
import com.example.dazuo.message.childeMessage.bb_Message_MyAnswer_Inter;
import com.example.dazuo.message.childeMessage.bb_Message_MyAnswer_Send;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.view.MarqueeTextView;
import com.example.dazuo.view.ll_MyEditTextView;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.ll_me_list.view.ll_XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的回答
 *
 */
public class ActivityMyAnswer extends BaseActivity {

    private ll_XListView myanswerListView;
    private ll_MyTextView send;
    private ll_MyEditTextView contentAnswer;
    private MarqueeTextView question_title;

    /**
     * Replaced on each detail reply by sucess and only attached to the list inside handler.
     */
    private bb_Adapter_MyAnswer myanswerAdapter;
    private ArrayList<HashMap<String, String>> arrays = new ArrayList<HashMap<String,String>>();
    /**
     * Parameters for the detail request; initView puts the question id here once, and every reload
     * posts it unchanged.
     */
    final HashMap<String,String> hasmap=new HashMap<String, String>();
    final HashMap<String,String> map=new HashMap<String, String>();
    private bb_MessageMyAnswer_DataInfo_List[] dataList;	//列表数据
    private bb_Message_MyAnswer myAnswer;					//问题列表
    private bb_Message_MyAnswer_DataInfo info;				//问题详情消息信息
    /**
     * Last parsed detail reply. Sucess writes it, and handler, describe and onLoadMore read it, so
     * it is null until the first code-150 reply arrives.
     */
    private bb_Message_MyAnswer_Inter message;				//问题详情
    /**
     * Copied from the last reply on each load-more pull; page is then raised by one after the
     * reload is started.
     */
    private int page;										//当前页数
    private int pagenum; 									//总页数
    private String id;
    /**
     * Starts true. Once a pull to refresh or a load-more clears it, every later initData skips the
     * loading dialog, including the reload after a posted answer.
     */
    private boolean isshowDialog=true;
    private LinearLayout question_Id;
    private TextView question_Content;

    @Override
    protected void setDefaultMessage() {
        setContentView(R.layout.bb_activity_myanswer);
    }

    @Override
    protected void initView() {
        // interface1 is the title bar's left-button handler, and its click closes this screen.
        setTiltMessage("我要回答", true, true, false, interface1, null, null);
        title_Left.setImageResource(R.drawable.icon_back);
        //添加问题列表
        myanswerListView=(ll_XListView) findViewById(R.id.myanswer_listView);
        send=(ll_MyTextView) findViewById(R.id.sendAnswer);
        contentAnswer=(ll_MyEditTextView) findViewById(R.id.writeanswer);
        question_title=(MarqueeTextView) findViewById(R.id.question_title);
        question_Id=(LinearLayout) findViewById(R.id.question_id);
        question_Content=(TextView) findViewById(R.id.question_content);
        send.setMyInterface(interface2);
        //获取问题id
        Intent intent=getIntent();
        // The launching Intent must carry the question id under the "id" extra; it is the only key
        // that hasmap holds.
        id=intent.getExtras().getString("id");
        //请求问题详情
        hasmap.put("id", id);
        // The detail load starts as soon as the views are bound.
        initData();

    }
    //请求问题详情
    private void initData() {
        if(isshowDialog){
            createProgressDialog("正在加载", "正在加载......");
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request code 150 marks this as the detail load, so sucess parses the reply into
                // message and builds a new adapter.
                HttpUtil.getInstace().getPostHttp(true,false,context,150,DataHttpConnation.getInstace().W_ti_xq,hasmap,sucess,error);
            }
        }).start();
    }

    @Override
    protected void setAfterMrssage() {
        // With load-more off, a pull to refresh is how the list asks for a reload.
        myanswerListView.setPullLoadEnable(false);
        myanswerListView.setPullRefreshEnable(true);
        myanswerListView.setXListViewListener(ixListener);
    }

    @Override
    protected void setEndMessage() {

    }

    @Override
    protected void myOnClick(View v) {

    }

    protected void setEditMessage() {
        //数据绑定--------------------------------------------
        contentAnswer.setText(bb_Message_MyAnswer_Send.Data.Answer.contentAnswer);
    }

    //组合数据--------------------------------------------
    private HashMap<String, String> createMap(){
        HashMap<String, String> map=new HashMap<String, String>();
        String contentanswer=contentAnswer.getText().toString();
        map.put("id", id);
        map.put("content", contentanswer);
        return map;
    }

    ll_MyImageView.MyInterface interface1=new ll_MyImageView.MyInterface() {

        @Override
        public void myOnClick(View v) {
            ActivityMyAnswer.this.finish();
        }
    };
    ll_MyTextView.MyInterface interface2=new ll_MyTextView.MyInterface() {

        @Override
        public void myOnClick(View v) {

            switch (v.getId()) {
                case R.id.sendAnswer:
                    // Only an exactly empty field is refused; text made only of spaces is sent.
                    if(!contentAnswer.getText().toString().equals("")){
                        createProgressDialog("正在提交", "正在提交......");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 100 tells sucess and error that this is a submission, whose
                                // reply carries a status rather than question data.
                                HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().H_da_wt, createMap(), sucess, error);
                            }
                        }).start();
                    }else {
                        // Posted rather than toasted here, so the same handler also dismisses any
                        // dialog and stops the list refresh.
                        handler.sendEmptyMessage(16716032);
                    }
                    break;
            }
        }
    };

    /**
     * Built with no Looper, so its callback runs on the thread that creates the activity; the
     * network threads reach the views only through these messages.
     */
    Handler handler=new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message, validation ones included, first ends the progress dialog and any pull
            // in progress, so a reply of any kind leaves the list idle.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            stopList();
            switch (msg.what) {
                // New detail data: shows the title and description, and setting the adapter
                // replaces the list contents.
                case 1044816:
                    question_title.setText(message.data.info.title);
                    describe(question_Content);
                    myanswerListView.setAdapter(myanswerAdapter);
                break;
                case 1044752:
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                case 1044736:
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    // After a posted answer, the question is reloaded so the new answer shows, and
                    // then the input field is cleared.
                    initData();
                    contentAnswer.setText(null);
                    break;
                case 1044992:
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    break;
                case 1044737:
                    Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    break;
                case 16716032:
                    Toast.makeText(context, "回答内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                // Message 16715777, sent for a failed or unreadable detail load, has no case here,
                // so it only ends the dialog and the refresh.
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Runs once per finished request. It never touches views itself; it only posts a message code
     * for handler.
     */
    HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {

        @Override
        public void sucessListener(int requestCode, String result) {
            // A malformed body is logged and ends as a failure: the dialog and the refresh end, and
            // a submission says it failed.
            try {
                if(requestCode==100){
                    Gson gson=new Gson();
                    ll_MessageRquest rquest=gson.fromJson(result, ll_MessageRquest.class);
                    if(rquest.data.status==1){
                        handler.sendEmptyMessage(1044736);
                    }else {

                        handler.sendEmptyMessage(1044737);
                    }
                }else if (requestCode==150) {
                    Gson gson=new Gson();
                    message=gson.fromJson(result, bb_Message_MyAnswer_Inter.class);
                    // The adapter is built here on the callback's thread but only set on the list
                    // when handler gets message 1044816.
                    myanswerAdapter=new bb_Adapter_MyAnswer(message, context);
                    handler.sendEmptyMessage(1044816);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(requestCode==100?1044737:16715777);
            }
        }
    };

    HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {

        @Override
        public void errorListener(int requestCode, String result) {
            // Only the "0xff100" result leads to the network toast. Any other error ends as a
            // failure, as a malformed body does.
            if(result!=null&&result.equals("0xff100")){
                handler.sendEmptyMessage(1044752);
            }else {
                handler.sendEmptyMessage(requestCode==100?1044737:16715777);
            }
        }
    };

    ll_XListView.IXListViewListener ixListener=new ll_XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            isshowDialog=false;
            initData();
        }

        @Override
        public void onLoadMore() {
            isshowDialog=false;
            // Both values are read afresh from the last reply on each pull. With page 2 of 3, the
            // reload starts and page becomes 3; with page 3 of 3 it still reloads; with page 4 of
            // 3, the user is told there is no more.
            page=message.data.info.page;
            pagenum=message.data.info.pagenum;
            if (page<=pagenum) {
                initData();
                page++;
            }else {
                stopList();
                handler.sendEmptyMessage(1044992);
            }
        }
    };
    //描述
    public void describe(TextView v){

        //对描述进行分类----------------------------
        String content=message.data.info.content;
        // An empty description hides the text view instead of showing the bare label.
        if(content.equals("")){
            question_Content.setVisibility(View.GONE);
        }else {
            question_Content.setText("问题详情: "+content);
        }
    }
    //停止刷新
    private void stopList(){
        // Stamps the list with the time of stopping, as year, month and day and then hours,
        // minutes and seconds. It then ends both refresh and load-more, so whichever was running
        // stops.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate=new Date(System.currentTimeMillis());
        String str=formatter.format(curDate);
        myanswerListView.setRefreshTime(str);
        myanswerListView.stopRefresh();
        myanswerListView.stopLoadMore();
    }
}
