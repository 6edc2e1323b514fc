/*
 * Login screen: it posts the phone number and password with request code 100 on a worker thread,
 * parses the reply and hands result codes to a handler that shows toasts. On success it opens
 * ActivityMain with the parsed login bean as the "userInfo" extra, stores the name and password in
 * the "userInfo" preferences and finishes. The two other text views open registration and password
 * recovery. On start it fills in the saved name and, unless the launching intent carries isLogIn
 * "0", also the password, then logs in at once.
 */
package com.example.dazuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest_string;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 登陆界面的Activity类 登陆界面还有其他文本框跳转页面
 */
public class ActivityLogIn extends BaseActivity implements Serializable {

	private EditText ed_Name;// 账号框
	private EditText ed_Password;// 密码框
	private ll_MyTextView md_lu_t;// 等陆文本框
	private ll_MyTextView mz_ce_t;// 免费注册文本
	private ll_MyTextView mz_huimm_t;// 免找回密码文本
	/**
	 * Set by the success callback on the worker thread and read by the handler when it builds the
	 * ActivityMain intent.
	 */
	private ll_Message_a_logIn a_logIn;// 登陆后结果的javaBean
	private ll_MessageRquest_string ll_MessageRquest;
	/**
	 * Name of the preferences file that holds the saved name and password.
	 */
	private String USER_INFO_NAME = "userInfo";// 保存在sharedprefeerence中对用的名字
	private DataUtil dataUtil;// 数据储存工具类
	/**
	 * Set to false by an isLogIn extra of "0"; when true, setEndMessage logs in automatically.
	 */
	private boolean isLogIn = true;
	private String tag_0="0";

	/**
	 * 文本框点击事件
	 */
	ll_MyTextView.MyInterface interface1 = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			// One intent is shared by the navigation cases; the login case leaves it unused.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.activity_l_d_lu_textView:// 点击login按钮
				createProgressDialog("正在登陆...", "正在登陆...");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// createMap runs on the worker thread, reading both fields at send time.
						HttpUtil.getInstace().getPostHttp(false, true, context, 100,
								DataHttpConnation.getInstace().D_lu, createMap(),
								sucess, error);
					}
				}).start();
				break;
			case R.id.activity_l_z_ce_textView:// 点击注册按钮
				intent.setClass(ActivityLogIn.this, ActivityRegist.class);
				startAnimaActivity(intent, ActivityLogIn.this);
				break;
			case R.id.activity_l_z_hma_textView:// 点击找回密码按钮
				intent.setClass(ActivityLogIn.this, ActivityGetPassword.class);
				startAnimaActivity(intent, ActivityLogIn.this);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * handler接口，通过此更新UI
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044752:
				Toast.makeText(context, "网络中断，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 16715777:
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
				break;
			case 16715778:
				Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT).show();
				break;
			case 16715779:
				Toast.makeText(context, "密码不正确", Toast.LENGTH_SHORT).show();
				break;
			// Credentials are saved only after a successful login; the next start of this screen
			// uses them to fill in and log in.
			case 1044736:
				Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(ActivityLogIn.this, ActivityMain.class);
				// a_logIn was assigned by the success callback before it sent this message.
				intent.putExtra("userInfo", a_logIn);
				startAnimaActivity(intent, ActivityLogIn.this);
				dataUtil.savePreference("name", ed_Name.getText().toString(),
						USER_INFO_NAME);
				dataUtil.savePreference("password", ed_Password.getText().toString(),
						USER_INFO_NAME);
				// Finishing removes the login screen from the back stack.
				ActivityLogIn.this.finish();
				break;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * 成功接口,通过handler更新UI
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// The reply is read first as the error envelope: errorcode 103 shows the unknown-user
			// toast and 102 the wrong-password toast. Otherwise it is parsed again as the login
			// bean.
			Gson gson = new Gson();
			if (requestCode == 100) {

				ll_MessageRquest = gson.fromJson(result,
						ll_MessageRquest_string.class);
				if (ll_MessageRquest.errorcode == 103) {
					handler.sendEmptyMessage(16715778);
					return;
				}
				if (ll_MessageRquest.errorcode == 102) {
					handler.sendEmptyMessage(16715779);
					return;
				}
				a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
				// Any status other than 1 counts as a failed login, so the check below always
				// holds when it is reached.
				if (a_logIn.data.status != 1) {
					handler.sendEmptyMessage(16715777);
					return;
				}
				if (a_logIn.data.status == 1) {
					handler.sendEmptyMessage(1044736);
					return;
				}
			}
		}
	};
	/**
	 * 失败接口,通过handler更新UI
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// The "0xff100" result brings up the network toast and returns, so the generic
			// login-failure toast is not added.
			if (result != null
					&& result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
				return;
			}
			if (requestCode == 100) {
				handler.sendEmptyMessage(16715777);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		// 设置布局
		setContentView(R.layout.ll_activity_login);
		// context must be set here because initView passes it to DataUtil.
		context = this;
	}

	@Override
	protected void initView() {
		// 初始化
		md_lu_t = (ll_MyTextView) findViewById(R.id.activity_l_d_lu_textView);
		mz_ce_t = (ll_MyTextView) findViewById(R.id.activity_l_z_ce_textView);
		mz_huimm_t = (ll_MyTextView) findViewById(R.id.activity_l_z_hma_textView);
		ed_Name = (EditText) findViewById(R.id.activity_logIn_Edit_Name);
		ed_Password = (EditText) findViewById(R.id.activity_logIn_Edit_Password);
		dataUtil = DataUtil.getInstace(context);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("登录", false, true, false, null, null, null);
		md_lu_t.setMyInterface(interface1);
		mz_ce_t.setMyInterface(interface1);
		mz_huimm_t.setMyInterface(interface1);
		// Launches without extras keep isLogIn true.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			String isLogInExtra=bundle.getString("isLogIn");
			if(isLogInExtra!=null&&isLogInExtra.equals(tag_0)){
				isLogIn=false;
			}
		}
		
	}

	@Override
	protected void setEndMessage() {
		// If either value was never saved, the fields stay empty and nothing is sent.
		String name = dataUtil.getPreference("name", USER_INFO_NAME);
		String password = dataUtil.getPreference("password", USER_INFO_NAME);
		if(name==null||password==null){
			return;
		}
		ed_Name.setText(name);
		if(isLogIn){
			ed_Password.setText(password);
			// Acts as a tap on the login view and starts the same request path. For example, with
			// isLogIn "0" only the name is filled in and the user types the password.
			interface1.myOnClick(md_lu_t);
		}
		
	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * 获取用户输入的eidtText内容，构造Http请求的参数
	 * 
	 * @return map
	 */
	private HashMap<String, String> createMap() {
		// The keys "mobile" and "password" are the form fields sent to the D_lu endpoint.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", ed_Name.getText().toString());
		map.put("password", ed_Password.getText().toString());
		return map;
	}
}
