/*
 * Shows a form for adding a delivery address; the address list opens it with request 1101. The
 * confirm button checks that name, phone, postal code and address are all non-empty, then posts
 * them as request 100 on a new thread. The sucess or error callback signals handler, which
 * dismisses the progress dialog and shows the outcome. A successful save sets type to "success".
 * Both the back key and the title back icon return type under "result" with result code 1101, and
 * the list uses that value to decide whether to reload.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_Message_addr;
import com.example.dazuo.view.ll_MyEditTextView;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.example.dazuo.view.y_CustomToast;
import com.google.gson.Gson;

import java.util.HashMap;

public class Activity_Address extends BaseActivity {
	
	
	private ll_MyEditTextView edit_text_name;
	private ll_MyEditTextView edit_text_phone;
	private ll_MyEditTextView edit_text_ycode;
	private ll_MyEditTextView edit_text_addr;
	private ll_MyTextView btn_text_sure;
	
	private y_Message_addr addr;
	/**
	 * Stays null until a save succeeds, and the caller reloads only when it is non-null.
	 */
	private String type;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_add_addr);
	}

	@Override
	protected void initView() {
		edit_text_name = (ll_MyEditTextView) findViewById(R.id.edit_text_name);
		edit_text_phone = (ll_MyEditTextView) findViewById(R.id.edit_text_phone);
		edit_text_ycode = (ll_MyEditTextView) findViewById(R.id.edit_text_ycode);
		edit_text_addr = (ll_MyEditTextView) findViewById(R.id.edit_text_addr);
		btn_text_sure = (ll_MyTextView) findViewById(R.id.btn_text_sure);
		btn_text_sure.setMyInterface(interface2);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("新增收货地址",  true, true, false,interface1, null,null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		
	}

	@Override
	protected void myOnClick(View v) {
		
	}
	
	
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {	
			
			Intent it = new Intent();
			// Leaving does not depend on a save: type is null when nothing was saved, and
			// "success" after at least one save.
			it.putExtra("result", type);
			setResult(1101, it);
			finish();
			
		}
	};

	ll_MyTextView.MyInterface interface2 = new ll_MyTextView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			
			//判断
			
			if(TextUtils.isEmpty(edit_text_name.getText().toString())){
				y_CustomToast.showToast(context, "收件人不能为空");
			}else if(TextUtils.isEmpty(edit_text_phone.getText().toString())){
				y_CustomToast.showToast(context, "手机号码不能为空");
			}else if(TextUtils.isEmpty(edit_text_ycode.getText().toString())){
				y_CustomToast.showToast(context, "邮政编码不能为空");
			}else if(TextUtils.isEmpty(edit_text_addr.getText().toString())){
				y_CustomToast.showToast(context, "收货地址不能为空");
			}else{//提交
				createProgressDialog("正在添加", "正在添加....");
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Request code 100 is the only code that sucess and error act on.
						HttpUtil.getInstace().getPostHttp(true, false, context, 100,
								DataHttpConnation.getInstace().tj_sh_dz, crateMap(), sucess, error);
					}
				}).start();
			}
		}
	};
	
	

	/**
	 * Runs on the thread that created the activity, so the toasts and the type update happen
	 * there. Each message first dismisses the progress dialog.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044736:// 100成功
				Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT)
						.show();
				
				// The form stays open after a save, so several addresses can be added before going
				// back.
				type = "success";
				break;
			case 16715777:// 100失败
				Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT)
						.show();
				break;
				
			case 1044752:// 连接异常
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT)
				.show();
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
			
			Gson gson = new Gson();
			if (requestCode == 100) {
				addr = gson.fromJson(result, y_Message_addr.class);
				
				// Parses the reply with Gson, and only a status of 1 counts as saved.
				if(addr.data.status == 1){
					
					handler.sendEmptyMessage(1044736);
				}else{
					handler.sendEmptyMessage(16715777);
				}
				
			}
			
		}
	};
	
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {
			
			// As in the list screen, the string "0xff100" means a connection failure. Any other
			// error for request 100 shows the generic failure message.
			if(result!=null&&result.equals("0xff100")){
				handler.sendEmptyMessage(1044752);
			}else{
				if (requestCode == 100) {
					handler.sendEmptyMessage(16715777);
				}
			}
			
		}
	};
	
	/**
	 * Builds the POST fields from the current text of the four inputs, using the same key names
	 * the list reads back.
	 */
	private HashMap<String, String> crateMap(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", edit_text_name.getText().toString());
		map.put("address", edit_text_addr.getText().toString());
		map.put("zipcode", edit_text_ycode.getText().toString());
		map.put("mobile", edit_text_phone.getText().toString());
		
		
		
		return map;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns type under "result" with code 1101 rather than RESULT_OK. The list checks only
		// the request code and the extra.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			Intent it = new Intent();
			it.putExtra("result", type);
			setResult(1101, it);
			finish();
			
		}
		return false;
	}
	
}
