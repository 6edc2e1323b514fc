package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;

/**
 * 我的积分
 *
 */
public class ActivityMypoints extends BaseActivity {

    /**
     * Static so the static uptate() can refresh the score from other screens. It stays null until
     * initView binds it, and is null again once the screen is destroyed.
     */
    private static TextView text_m_y_scode;//积分
    private ll_MyTextView text_withdrawal_btn;//积分提现
    private ll_MyTextView text_top_btn;//积分置顶

    @Override
    protected void setDefaultMessage() {
        setContentView(R.layout.y_activity_myscode);
    }

    @Override
    protected void initView() {
        text_m_y_scode=(TextView) findViewById(R.id.text_m_y_scode);
        text_withdrawal_btn=(ll_MyTextView) findViewById(R.id.text_withdrawal_btn);
        text_top_btn=(ll_MyTextView) findViewById(R.id.text_top_btn);
        text_withdrawal_btn.setMyInterface(interface2);
        // Both buttons share interface2, which picks the target screen by view id.
        text_top_btn.setMyInterface(interface2);
    }

    @Override
    protected void setAfterMrssage() {
        setTiltMessage("我的积分", true, true, false, interface1, null, null);
        title_Left.setImageResource(R.drawable.icon_back);
    }

    @Override
    protected void setEndMessage() {
        // Appending "" turns the score into a String, so setText takes it as text rather than as a
        // resource id.
        text_m_y_scode.setText(ActivityMain.a_logIn.data.userInfo.score+"");

    }

    @Override
    protected void myOnClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Lets go of the view, so the closed screen isn't kept or written to.
        text_m_y_scode = null;
        super.onDestroy();
    }

    ll_MyImageView.MyInterface interface1=new ll_MyImageView.MyInterface() {

        @Override
        public void myOnClick(View v) {
            ActivityMypoints.this.finish();
        }
    };
    ll_MyTextView.MyInterface interface2=new ll_MyTextView.MyInterface() {

        @Override
        public void myOnClick(View v) {
            Intent intent=new Intent();
            switch (v.getId()) {
                case R.id.text_withdrawal_btn:
                    intent.setClass(context, ActivityDrawal.class);
                    startActivity(intent);
                    break;
                case R.id.text_top_btn:
                    intent.setClass(context, ActivityTop.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /*
     * 更新积分
     */
    public static void uptate(){
        // Skips the update when this screen is not open.
        if(text_m_y_scode!=null){
            text_m_y_scode.setText(ActivityMain.a_logIn.data.userInfo.score+"");
        }
    }
}
