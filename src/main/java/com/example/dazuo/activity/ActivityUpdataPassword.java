/*
 * Submits a new password together with its confirmation and reports the result. A click on the
 * submit view shows a progress dialog and posts the two fields from a background thread with
 * request code 100. The success listener maps the reply's error code or status to a handler
 * message. The handler closes the dialog, shows a toast and, on success, moves to ActivityLogIn.
 * The error listener sends network and other failures to the same handler.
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
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest_string;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ActivityUpdataPassword extends BaseActivity {

	private EditText inputPassword, configPassword;
	private ll_MyTextView enterPassword;
	private ll_MessageRquest_string rquest;
	private ll_Message_a_logIn a_logIn;

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Closes the dialog opened by the click, whatever the outcome.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044752:// 访问失败
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				break;

			case 1044737:// 参数错误
				Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
				break;
			case 1044738:// 两次密码不一致
				Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
				break;
			case 1044739:// 非法请求
				Toast.makeText(context, "非法请求", Toast.LENGTH_SHORT).show();
				break;
			case 1044740:// 修改失败
				Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
				break;
			// Only this case leaves the screen; the others just show a toast and keep the inputs
			// for another try.
			case 1044736:// 修改成功
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context, ActivityLogIn.class);
				startAnimaActivity(intent, context);

				break;

			default:
				break;
			}

			return false;
		}
	});
	/**
	 * Attached only to the submit view, so the clicked view is not checked.
	 */
	ll_MyTextView.MyInterface txtInterface = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			createProgressDialog("正在提交修改", "正在提交修改......");
			new Thread(new Runnable() {

				@Override
				public void run() {
					HashMap<String, String> hashMap = createMap();
					HttpUtil.getInstace().getPostHttp(true, false, context,
							100, DataHttpConnation.getInstace().X_gai_mm,
							hashMap, sucess, error);

				}
			}).start();

		}
	};
	/**
	 * 返回成功
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {

				Gson gson = new Gson();
				// Error codes 1001, 1002 and 1003 are tested first. Only when none matches is the
				// same text parsed again as a login message, where data.status 0 means failed and
				// 1 means changed.
				rquest = gson.fromJson(result,
						ll_MessageRquest_string.class);
				if (rquest.errorcode == 1001) {
					handler.sendEmptyMessage(1044737);

				} else if (rquest.errorcode == 1002) {
					handler.sendEmptyMessage(1044738);
				} else if(rquest.errorcode==1003){
					handler.sendEmptyMessage(1044739);
				}else {
					a_logIn = gson.fromJson(result, ll_Message_a_logIn.class);
					if (a_logIn.data.status == 0) {
						handler.sendEmptyMessage(1044740);
					} else if (a_logIn.data.status == 1) {
						handler.sendEmptyMessage(1044736);
					}

				}

			}

		}
	};
	/**
	 * 返回失败
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// For the literal "0xff100" the network toast is queued; since there is no return, the
			// code-100 failure toast follows it.
			if (result != null) {
				if (result.equals("0xff100")) {
					handler.sendEmptyMessage(1044752);
				}
			}
			if (requestCode == 100) {

				handler.sendEmptyMessage(1044740);

			}

		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_updata_password);
		setTiltMessage("修改密码", false, true, false, null, null, null);

	}

	@Override
	protected void initView() {
		inputPassword = (EditText) findViewById(R.id.activity_updataPassword_inpuPassword);
		configPassword = (EditText) findViewById(R.id.activity_updataPassword_configPassword);
		enterPassword = (ll_MyTextView) findViewById(R.id.activity_updataPassword_enterUpdata);

	}

	@Override
	protected void setAfterMrssage() {
		enterPassword.setMyInterface(txtInterface);
	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {

	}

	/**
	 * 添加提交参数
	 */

	private HashMap<String, String> createMap() {
		// Both fields go to the server, and whether they match is judged by its reply (error
		// 1002), not here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("password", inputPassword.getText().toString());

		map.put("confirmPassword", configPassword.getText().toString());

		return map;
	}

}
