/*
 * Sends a teacher's course request and reports the server's answer. myOnClick checks both fields,
 * shows a dialog and posts on a new thread; sucess stores the parsed reply in pleaseCourse and
 * signals 0xff100, and handler reads that field, closes the dialog and decides what to show. Only
 * a request the server has taken closes the screen; a refusal or a failed call leaves the typed
 * text in place for another try.
 */
package com.example.dazuo.activity.childeActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_PleaseCourse;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 申请开课: a teacher asks to open a course, its name and description, through Courses/doTution;
 * data.status 1 is a request taken.
 */
public class ActivityPleaseCourse extends BaseActivity {

	private EditText title;
	private EditText content;
	private TextView sure;
	/**
	 * Written by sucess and read by handler after the 0xff100 message; it holds only the latest
	 * reply.
	 */
	private y_PleaseCourse pleaseCourse;

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0xff100:
				// errorcode is checked before data, so a refusal shows the server's errordesc;
				// with errorcode 0, any status other than 1 counts as not taken.
				if (pleaseCourse.errorcode != 0) {
					Toast.makeText(context, pleaseCourse.errordesc, Toast.LENGTH_SHORT).show();
				} else if (pleaseCourse.data.status == 1) {
					Toast.makeText(context, "申请已提交", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 0xff110:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 0xff1001:
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {
				pleaseCourse = new Gson().fromJson(result, y_PleaseCourse.class);
				handler.sendEmptyMessage(0xff100);
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// Only the exact NOT_CONECTION_ERR text is shown as a network problem; null or any
			// other text gives 提交失败.
			if (result != null && result.equals(HttpUtil.NOT_CONECTION_ERR)) {
				handler.sendEmptyMessage(0xff110);
			} else {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_plasecourse);
	}

	@Override
	protected void initView() {
		title = (EditText) findViewById(R.id.searh);
		content = (EditText) findViewById(R.id.content);
		sure = (TextView) findViewById(R.id.sure_btn);
		sure.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("申请开课", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// final, because the request thread reads it after this method returns.
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", title.getText().toString().trim());
			map.put("content", content.getText().toString().trim());
			// trim runs first, so text made only of spaces counts as empty and no request is sent.
			if (map.get("title").isEmpty() || map.get("content").isEmpty()) {
				Toast.makeText(context, "课程名称和介绍不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// handler closes this dialog whatever the outcome.
			createProgressDialog("正在提交", "请稍等...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpUtil.getInstace().getPostHttp(true, false, context, 100,
							DataHttpConnation.getInstace().S_qin_kk, map, sucess,
							error);
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
