/*
 * Lets the user post a new question with a title and a description. Both fields are first filled
 * from static values in bb_Message_MyQuestion, and the submit button then posts them with request
 * code 100 on a new thread. The sucess and error callbacks read the reply and post a message code
 * to handler, which dismisses the dialog and shows the outcome. On success, handler returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childeMessage.bb_Message_MyQuestion;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.view.ll_MyEditTextView;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 我要提问
 *
 */
public class ActivityMyQuestion extends BaseActivity {
    private ll_MyEditTextView q_title;		//问题标题
    private ll_MyEditTextView q_content;	//问题内容
    private ll_MyTextView q_tijiao;			//提交问题
    /**
     * The launching Intent, handed back with RESULT_OK after a successful post.
     */
    private Intent intent;
    @Override
    protected void setDefaultMessage() {
        setContentView(R.layout.bb_activity_myquestion);
    }

    @Override
    protected void initView() {
        q_title=(ll_MyEditTextView) findViewById(R.id.writeQuestion);
        q_content=(ll_MyEditTextView) findViewById(R.id.describeQuestion);
        q_tijiao=(ll_MyTextView) findViewById(R.id.sendQuestion);
        q_tijiao.setMyInterface(interface2);
        //返回回调
        intent=getIntent();
    }

    @Override
    protected void setAfterMrssage() {
        setTiltMessage("我要提问", true, true, false, interface1, null, null);
        title_Left.setImageResource(R.drawable.icon_back);
        // Pre-fills both fields from the static question values each time setAfterMrssage runs.
        setEditMessage();
    }

    protected void setEditMessage() {

        //数据绑定
        q_title.setText(bb_Message_MyQuestion.Data.Question.title);
        q_content.setText(bb_Message_MyQuestion.Data.Question.content);
    }

    @Override
    protected void setEndMessage() {

    }

    @Override
    protected void myOnClick(View v) {

    }
    //组合数据--------------------------------------------
    private HashMap<String, String> createMap(){
        HashMap<String, String> map=new HashMap<String, String>();
        String title=q_title.getText().toString();
        String content=q_content.getText().toString();
        map.put("title", title);
        map.put("content", content);
        return map;
    }
    ll_MyImageView.MyInterface interface1=new ll_MyImageView.MyInterface() {

        @Override
        public void myOnClick(View v) {
            ActivityMyQuestion.this.finish();
        }
    };
    ll_MyTextView.MyInterface interface2=new ll_MyTextView.MyInterface() {

        @Override
        public void myOnClick(View v) {

            switch (v.getId()) {
                case R.id.sendQuestion:
                    // Only the title is checked, and only against an exactly empty string; an
                    // empty description is sent.
                    if(!q_title.getText().toString().equals("")){
                        createProgressDialog("正在提交", "正在提交......");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().T_wen_wt, createMap(), sucess, error);
                            }
                        }).start();
                    }else {
                        // An empty title raises message 16716032, whose toast speaks of the
                        // question content.
                        handler.sendEmptyMessage(16716032);
                    }
                    break;
            }
        }
    };
    Handler handler=new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Each message first ends the progress dialog, so a validation message also closes a
            // dialog that is still showing.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1044752:
                    Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                case 1044736:
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    // The caller receives RESULT_OK with its own Intent back, and then this screen
                    // closes.
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 1044737:
                    Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                    break;
                case 16716032:
                    Toast.makeText(context, "问题内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                case 16715777:
                    Toast.makeText(context, "问题不能为空", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {

        @Override
        public void sucessListener(int requestCode, String result) {
            // Code 100 is the only request this screen sends. A reply status of 1 counts as
            // success, and any other status as failure.
            switch (requestCode) {
                case 100:
                    Gson gson=new Gson();
                    ll_MessageRquest rquest=gson.fromJson(result, ll_MessageRquest.class);
                    if(rquest.data.status==1){
                        handler.sendEmptyMessage(1044736);
                    }else {

                        handler.sendEmptyMessage(1044737);
                    }
                    break;
                case 150:
                    // Code 150 maps to message 16715777, the toast saying the question cannot be
                    // empty.
                    handler.sendEmptyMessage(16715777);
                    break;
                default:
                    break;
            }
        }
    };

    HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {

        @Override
        public void errorListener(int requestCode, String result) {
            // Any other failure (no answer, or one that can't be read) is a failed submission.
            if(result!=null&&result.equals("0xff100")){
                handler.sendEmptyMessage(1044752);
            }else {
                handler.sendEmptyMessage(1044737);
            }
        }
    };
}
