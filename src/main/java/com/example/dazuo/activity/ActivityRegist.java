/*
 * Registers a new account from a phone number, a password and an SMS verification code, then logs
 * in with the same credentials. Two clickable text views start background POST requests through
 * HttpUtil: code 100 asks for the verification code, 101 registers, and 400 is the automatic
 * login. The shared sucess and error listeners turn each JSON reply into a handler message. The
 * handler closes the progress dialog, shows a toast and picks the next step. A successful
 * registration chains into autoLogin, whose outcome opens ActivityMain with the saved credentials
 * or falls back to ActivityLogIn.
 */
package com.example.dazuo.activity;

import android.content.Intent;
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
import com.example.dazuo.view.ll_OverTimerTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class ActivityRegist extends BaseActivity {
	private EditText input_Number, input_Password, input_Yzm;
	private ll_OverTimerTextView txt_getYzm;
	private ll_MyTextView text_Regist;
	/**
	 * Holds the error-code view of the last registration reply; it is written from the success
	 * listener.
	 */
	private ll_MessageRquest_string ll_MessageRquest;
	/**
	 * Holds the last reply parsed as a login message from any of the three requests; the
	 * login-success case passes it to ActivityMain as the "userInfo" extra.
	 */
	private ll_Message_a_logIn a_logIn;

	/**
	 * Built while the activity object is created, so it is bound to that thread's looper; toasts
	 * and navigation run there even though the listeners post from request threads.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message ends the current request, so the dialog opened for that request is
			// closed before the outcome is acted on.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044752:// 访问失败
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 16715777:// 请求失败
				Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				break;
			case 1044736:// 发送成功
				Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
				break;
			case 16715793:// 注册错误
				Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
				break;
			case 16715794:// 参数错误
				Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
				break;
			case 16715795:// 验证码错误
				Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
				break;
			case 1044737:// 注册成功
				Toast.makeText(context, "注册成功,自动登录", Toast.LENGTH_SHORT)
						.show();
				// Starts a second request with a new dialog, using the phone number and password
				// still in the input fields.
				autoLogin();
				break;
			case 16715796:// 用户已存在
				Toast.makeText(context, "用户已存在", Toast.LENGTH_SHORT).show();
				break;
			case 1045504:// 登录成功，去主界面
				finishIntentMain(a_logIn);

				break;
			case 1045505:// 登录失败,去登录界面
				finishIntentLog();
				break;

			default:
				break;
			}

			return false;
		}
	});
	/**
	 * Shared by both clickable views, which are told apart by their view id.
	 */
	ll_MyTextView.MyInterface textInterface = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			switch (v.getId()) {

			case R.id.activity_regist_txt_regist:// 注册
				createProgressDialog("正在注册", "正在注册....");

				new Thread(new Runnable() {

					@Override
					public void run() {
						// Request code 101 makes sucess and error route the reply to the
						// registration branch.
						HttpUtil.getInstace().getPostHttp(true, true, context,
								101, DataHttpConnation.getInstace().Z_ce,
								createMap(), sucess, error);

					}

				}).start();

				break;
			case R.id.activity_regist_txt_getY_zm:// 获取验证码
				createProgressDialog("正在获取验证码", "正在获取验证码....");
				new Thread(new Runnable() {

					@Override
					public void run() {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mobile", input_Number.getText().toString());
						// Code 100 marks the verification-code request; only the phone number is
						// sent.
						HttpUtil.getInstace().getPostHttp(true, true, context,
								100, DataHttpConnation.getInstace().H_qu_yzm,
								map, sucess, error);

					}

				}).start();

				break;

			default:
				break;
			}

		}
	};

	/**
	 * 请求成功监听
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {

			// The verification-code reply is read as a login-style message, and only a data.status
			// of 1 counts as sent.
			if (requestCode == 100) {

				Gson gson = new Gson();
				a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
				if (a_logIn.data.status == 1) {
					handler.sendEmptyMessage(1044736);
				} else {

					handler.sendEmptyMessage(16715777);
				}

			} else {
				if (requestCode == 101) {// 注册
					Gson gson = new Gson();
					ll_MessageRquest = gson.fromJson(result,
							ll_MessageRquest_string.class);
					// Known error codes are checked first and return early; the body is parsed
					// again as a login message only when none of 1001, 1002 or 106 matched.
					int e_code = ll_MessageRquest.errorcode;

					if (e_code == 1001) {
						handler.sendEmptyMessage(16715794);
						return;
					}

					if (e_code == 1002) {
						handler.sendEmptyMessage(16715795);
						return;
					}
					if (e_code == 106) {
						handler.sendEmptyMessage(16715796);
						return;
					}

					a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
					if (a_logIn.data.status == 1) {
						handler.sendEmptyMessage(1044737);
					} else {

						handler.sendEmptyMessage(16715793);
					}

				}
				// The automatic-login reply. Error codes 103 and 102, and any status other than 1,
				// send the user to the login screen; status 1 opens the main screen with the
				// parsed reply.
				if (requestCode == 400) {
					Gson gson = new Gson();
					ll_MessageRquest_string ll_MessageRquest = gson.fromJson(
							result, ll_MessageRquest_string.class);

					if (ll_MessageRquest.errorcode == 103) {

						handler.sendEmptyMessage(1045505);
						return;
					}
					if (ll_MessageRquest.errorcode == 102) {

						handler.sendEmptyMessage(1045505);
						return;
					}
					a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
					if (a_logIn.data.status != 1) {

						// 请求错误
						handler.sendEmptyMessage(1045505);
					}
					if (a_logIn.data.status == 1) {

						handler.sendEmptyMessage(1045504);
					}

				}

			}
		}
	};
	/**
	 * 请求失败 监听
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// The literal "0xff100" result queues the network toast. With no return here, the
			// request-specific failure message is queued as well, so two toasts can follow one
			// failure.
			if (result != null) {
				if (result.equals("0xff100")) {
					handler.sendEmptyMessage(1044752);
				}
			}

			if (requestCode == 100) {

				handler.sendEmptyMessage(16715777);
			}
			if (requestCode == 101) {

				handler.sendEmptyMessage(16715793);
			}
			if (requestCode == 400) {
				handler.sendEmptyMessage(1045505);
			}

		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_register);

	}

	@Override
	protected void initView() {
		input_Number = (EditText) findViewById(R.id.activity_regist_ed_inpuNumber);
		input_Password = (EditText) findViewById(R.id.activity_regist_ed_inputPassword);
		input_Yzm = (EditText) findViewById(R.id.activity_regist_ed_inputY_zm);
		txt_getYzm = (ll_OverTimerTextView) findViewById(R.id.activity_regist_txt_getY_zm);
		text_Regist = (ll_MyTextView) findViewById(R.id.activity_regist_txt_regist);

	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("注册", false, true, false, null, null, null);
		txt_getYzm.setMyInterface(textInterface);
		text_Regist.setMyInterface(textInterface);

	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * Body of the registration POST, read from the three input fields when the request thread
	 * runs.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("mobile", input_Number.getText().toString());
		hashMap.put("password", input_Password.getText().toString());
		hashMap.put("securityCode", input_Yzm.getText().toString());

		return hashMap;

	}

	/**
	 * 登录请求
	 */
	private void autoLogin() {
		// The dialog stays open until the code-400 reply reaches the handler, which then opens
		// either the main screen or the login screen.
		createProgressDialog("正在自动登陆", "登录成功会自动跳到主界面，失败会返回登陆界面,请稍等...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.getInstace()
						.getPostHttp(false, true, context, 400,
								DataHttpConnation.getInstace().D_lu,
								createMapAuto(), sucess, error);

			}
		}).start();
	}

	/**
	 * 请求参数
	 */

	private Map<String, String> createMapAuto() {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("mobile", input_Number.getText().toString());
		hashMap.put("password", input_Password.getText().toString());

		return hashMap;

	}

	/**
	 * 跳转主界面
	 */
	private void finishIntentMain(ll_Message_a_logIn a_logIn) {
		// The phone number and password are stored under "name" and "password" in the "userInfo"
		// preferences, which ActivityWelcome reads on the next launch to log in without input.
		DataUtil dt = DataUtil.getInstace(context);
		Intent intent = new Intent(this, ActivityMain.class);
		intent.putExtra("userInfo", a_logIn);

		String number = input_Number.getText().toString();
		dt.savePreference("name", number, USER_INFO_NAME);
		String password = input_Password.getText().toString();
		dt.savePreference("password", password, USER_INFO_NAME);

		startActivity(intent);
		finish();

		clear_otherActivity();

	}

	private void finishIntentLog() {

		Intent intent = new Intent(this, ActivityLogIn.class);

		startActivity(intent);
		finish();

	}

	/**
	 * Preference file name shared with ActivityWelcome; changing it here alone stops the saved
	 * login from being found on launch.
	 */
	private String USER_INFO_NAME = "userInfo";

}
