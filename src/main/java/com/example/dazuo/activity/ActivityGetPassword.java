/*
 * Runs the password-recovery screen: the user enters a phone number, asks for a verification code,
 * then submits the number and the code to be checked. Each click starts a worker thread that posts
 * through HttpUtil, tagged with request code 100 for the code request or 101 for the check. The
 * shared success and error callbacks parse the reply with Gson and turn it into a message code for
 * the handler. The handler closes the progress dialog, shows a toast for each code and opens
 * ActivityUpdataPassword when the check succeeds. initView must have filled the view fields before
 * setAfterMrssage attaches the click interface to them.
 */
package com.example.dazuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest_string;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.ll_OverTimerTextView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 找回密码的Activity
 */
public class ActivityGetPassword extends BaseActivity {
	private EditText input_Number;// 手机号码输入框
	private EditText input_Yzm;// 验证码输入框
	private ll_MyTextView txt_getPassword;// 确定文本框
	private ll_OverTimerTextView txt_getYzm;// 获取验证码文本框
	/**
	 * Holds the last error envelope parsed by the success callback, for either request code.
	 */
	private ll_MessageRquest_string ll_MessageRquest;
	/**
	 * Holds the last status reply parsed by the success callback; it is only read inside that
	 * callback.
	 */
	private ll_Message_a_logIn a_logIn;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_getpassword);
	}

	@Override
	protected void initView() {
		input_Number = (EditText) findViewById(R.id.activity_getPassword_ed_inputNumber);
		input_Yzm = (EditText) findViewById(R.id.activity_getPassword_ed_inputYzm);
		txt_getPassword = (ll_MyTextView) findViewById(R.id.activity_getPassword_txt_gePassword);
		txt_getYzm = (ll_OverTimerTextView) findViewById(R.id.activity_getPassword_txt_getYzm);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("找回密码", false, true, false, null, null, null);
		// Both views share one interface that branches on the view id, so these ids must match the
		// switch cases below.
		txt_getPassword.setMyInterface(textInterface);
		txt_getYzm.setMyInterface(textInterface);
	}

	@Override
	protected void setEndMessage() {

	}
	
	/**
	 * 文本框点击事件
	 */
	ll_MyTextView.MyInterface textInterface = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			switch (v.getId()) {
			case R.id.activity_getPassword_txt_getYzm:// 点击获取验证码
				// Any message the handler receives dismisses the dialog opened here.
				createProgressDialog("获取验证码", "获取验证码....");
				// Runs the request off the UI thread; all UI work comes back through the handler.
				new Thread(new Runnable() {

					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mobile", input_Number.getText().toString());
						// Request code 100 lets the shared callbacks tell a code request from a
						// check; only the mobile field is sent.
						HttpUtil.getInstace().getPostHttp(true,true,context, 100, DataHttpConnation.getInstace().H_qu_yzm, map, sucess, error);
					}
				}).start();
				break;
			case R.id.activity_getPassword_txt_gePassword:// 点击验证
				createProgressDialog("找回密码", "找回密码....");
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						HashMap<String, String> map=createMap();
						Log.d("time",map.keySet().toString());
						// Request code 101 routes the reply to the verification branch of the
						// callbacks.
						HttpUtil.getInstace().getPostHttp(true,true, context, 101, DataHttpConnation.getInstace().Z_hui_mm, map, sucess, error);
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取输入，构造http请求所需参数
	 * @return
	 */
	private HashMap<String, String> createMap(){
		// No local validation: an empty or malformed number goes to the server, and its errorcode
		// reply is what brings up the matching toast.
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("mobile", input_Number.getText().toString());
		map.put("securityCode", input_Yzm.getText().toString());
		return map;
	}
	/**
	 * 接口，成功后通过handler更新UI
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// The reply is parsed twice: first as the error envelope to test errorcode, then as
			// the status message to read data.status. For example, errorcode 1002 sends 16715778,
			// which shows the invalid-format toast. Status 1 means the code was sent and status 0
			// means it failed.
			if(requestCode==100){
				Gson gson=new Gson();
				ll_MessageRquest=gson.fromJson(result, ll_MessageRquest_string.class);
				if(ll_MessageRquest.errorcode==1001){
					handler.sendEmptyMessage(16715777);
					return;
				}
				if(ll_MessageRquest.errorcode==1002){
					handler.sendEmptyMessage(16715778);
					return;
				}
				// Reached only when errorcode is neither 1001 nor 1002; a status other than 0 or 1
				// sends no message.
				a_logIn=gson.fromJson(result, ll_Message_a_logIn.class);
				if(a_logIn.data.status==1){
					handler.sendEmptyMessage(1044736);
					return;
				}
				if(a_logIn.data.status==0){
					handler.sendEmptyMessage(16715779);
					return;
				}
				
			}
			// The check adds errorcode 1003, the wrong-code toast. Status 1 sends 1044737, which
			// opens the next screen.
			if(requestCode==101){
				Gson gson=new Gson();
                ll_MessageRquest=gson.fromJson(result, ll_MessageRquest_string.class);
				if(ll_MessageRquest.errorcode==1001){
					handler.sendEmptyMessage(16715777);
					return;
				}
				if(ll_MessageRquest.errorcode==1002){
					handler.sendEmptyMessage(16715778);
					return;
				}
				if(ll_MessageRquest.errorcode==1003){
					handler.sendEmptyMessage(16715794);
					return;
				}
				a_logIn=gson.fromJson(result, ll_Message_a_logIn.class);
				if(a_logIn.data.status==0){
					handler.sendEmptyMessage(16715793);
					return;
				}
				if(a_logIn.data.status==1){
					handler.sendEmptyMessage(1044737);
					return;
				}
			}
			
		}
	};
	/**
	 * 接口,失败后通过handler更新UI
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// A result equal to the string "0xff100" brings up the network toast; the request code
			// then picks the failure toast for that request.
			if(result!=null&&result.equals("0xff100")){
				handler.sendEmptyMessage(1044752);
			}
			if(requestCode==100){
				handler.sendEmptyMessage(16715779);
			}
			if(requestCode==101){
				handler.sendEmptyMessage(16715793);
			}
		}
	};
	/**
	 * handler接口，接收消息更新UI
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every outcome ends with a toast, so the dialog is closed first, whatever request it
			// belongs to.
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044736:
				Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
				break;
			case 16715779:
				Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				break;
			case 16715777:
				Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 16715778:
				Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				break;
			case 16715793:
				Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();
				break;
			case 1044737:
				Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();
				// Only a successful check leaves this screen; the intent carries no extras.
				Intent intent=new Intent(context, ActivityUpdataPassword.class);
				startAnimaActivity(intent, context);
				break;
			case 16715794:
				Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
				break;
			case 1044752:
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Returning false means the Handler's own handleMessage also runs after this callback.
			return false;
		}
	});

	@Override
	protected void myOnClick(View v) {

	}

}
