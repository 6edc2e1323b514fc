/*
 * Launch screen that shows an advertisement image, then tries to log in with credentials saved by
 * an earlier login. setAfterMrssage starts the ad request (code 500). Whether it succeeds or
 * fails, the handler gets the ad-done message, and if a saved phone number and password exist it
 * waits five seconds and posts the login (code 100). The login reply opens ActivityMain or
 * ActivityLogIn. Without saved credentials the handler ignores these messages, and a separate
 * six-second timer opens ActivityLogIn instead.
 */
package com.example.dazuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest_string;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class ActivityWelcome extends BaseActivity {
	private ImageView mImageView;
	/**
	 * Parsed login reply, passed to ActivityMain as the "userInfo" extra.
	 */
	private ll_Message_a_logIn a_logIn;
	private ll_Message_Ggao adResponse;

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// No dialog is shown on this screen, so the handler only navigates or starts the
			// login.
			switch (msg.what) {
			case 1044736:// 登录成功，去主界面

				finishIntentMain(a_logIn);
				break;
			case 1044737:// 登录失败,去登录界面
				finishIntentLog();
				break;
			case 1045760:// 广告处理完毕，延时后自动登录
				if (name == null || password == null) break;// 没有保存账号时由 setAfterMrssage 的计时去登录界面
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The sleep runs on its own thread, so the advertisement stays visible
							// for five seconds before the login request is made.
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						HttpUtil.getInstace().getPostHttp(false, true, context,
								100, DataHttpConnation.getInstace().D_lu,
								createMap(), sucess, error);

					}
				}).start();

				break;
			case 1044752:// 访问失败
				if (name == null || password == null) break;// 没有保存账号时由 setAfterMrssage 的计时去登录界面
				finishIntentLog();
				break;

			default:
				break;
			}

			return false;
		}
	});
	/**
	 * 请求成功监听
	 */

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {

				Gson gson = new Gson();
				ll_MessageRquest_string ll_MessageRquest = gson.fromJson(
						result, ll_MessageRquest_string.class);

				// Error codes 103 and 102, and any status other than 1, all lead to the login
				// screen.
				if (ll_MessageRquest.errorcode == 103) {

					handler.sendEmptyMessage(1044737);
					return;
				}
				if (ll_MessageRquest.errorcode == 102) {

					handler.sendEmptyMessage(1044737);
					return;
				}
				a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
				if (a_logIn.data.status != 1) {

					// 请求错误
					handler.sendEmptyMessage(1044737);
				}
				if (a_logIn.data.status == 1) {

					handler.sendEmptyMessage(1044736);
				}

			}
			if (requestCode == 500) {

				Gson gson = new Gson();
				adResponse = gson.fromJson(result, ll_Message_Ggao.class);
				// The loop keeps only the final entry, so only the last advertisement's picture is
				// shown; an empty list leaves the image view unchanged.
				ll_Message_Ggao.Data.Lists last = null;
				for (ll_Message_Ggao.Data.Lists list : adResponse.data.list) {
					last = list;

				}
				if (last != null) {
					final ll_Message_Ggao.Data.Lists lastAd = last;
					// Posted through runOnUiThread because the image view is changed from inside
					// the listener.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ImageLoader.getInstance().displayImage(lastAd.pic,
									mImageView);
						}
					});
				}
				// Sent whether or not a picture was found, so the login step always follows a
				// parsed ad reply.
				handler.sendEmptyMessage(1045760);

			}

		}

	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			if (result != null) {
				if (result.equals("0xff100")) {
					// Returns early, so a network failure sends only this message; the handler
					// then opens the login screen when credentials exist.
					handler.sendEmptyMessage(1044752);
					return;
				}
			}

			if (requestCode == 100) {

				handler.sendEmptyMessage(1044737);
			}
			if (requestCode == 500) {// 广告没取到也接着自动登录

				handler.sendEmptyMessage(1045760);
			}
		}

	};
	private String USER_INFO_NAME = "userInfo";
	private String name;
	private String password;

	@Override
	protected void setDefaultMessage() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ll_activity_welcome_layout);

	}

	@Override
	protected void initView() {

		// Read here, before setAfterMrssage uses them to choose between the timer and the
		// automatic login; either is null when nothing was saved.
		name = DataUtil.getInstace(this).getPreference("name", USER_INFO_NAME);
		password = DataUtil.getInstace(this).getPreference("password",
				USER_INFO_NAME);
		mImageView = (ImageView) findViewById(R.id.a_w_iv_welcome);

	}

	@Override
	protected void setAfterMrssage() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				// Query value for the advertisement list; request code 500 routes the reply.
				map.put("type", "11");
				HttpUtil.getInstace().getPostHttp(false, false, context, 500,
						DataHttpConnation.getInstace().G_gao_lb, map, sucess,
						error);

			}
		}).start();

		// With no saved account, the login screen opens after six seconds regardless of the ad
		// request.
		if (name == null || password == null) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(6000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finishIntentLog();

				}
			}).start();

		}

	}

	private Map<String, String> createMap() {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		// Sends the stored values exactly as read from preferences.
		hashMap.put("mobile", name);
		hashMap.put("password", password);

		return hashMap;

	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * 跳转主界面
	 */
	private void finishIntentMain(ll_Message_a_logIn a_logIn) {

		Intent intent = new Intent(this, ActivityMain.class);
		intent.putExtra("userInfo", a_logIn);
		startActivity(intent);
		finish();
	}

	private void finishIntentLog() {

		Intent intent = new Intent(this, ActivityLogIn.class);

		startActivity(intent);
		finish();

	}

}
