/*
 * Loads one article, using the id of the Serializable "data" extra, and shows its title, a
 * bracketed copy of the title, its HTML body and a top image. setAfterMrssage shows a progress
 * dialog and starts a thread that posts the id with request code 200. The sucess listener parses
 * the reply into read and posts a message code to handler. handler, on the activity's thread,
 * closes the dialog and then fills the views or shows a toast. read is assigned before the message
 * is sent, so handler reads the reply that message was posted for.
 */
package com.example.dazuo.activity.childeActivity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_inter;
import com.example.dazuo.message.y_ReadMessage;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 文章阅读摸块
 */

public class ActivityRead extends BaseActivity{
	private TextView textTile;
	private TextView textTitle_two;
	private WebView webView;
	private ImageView topImage;
	private y_ReadMessage read;
	WebSettings webSettings;
	private ll_Message_inter.Data.ListData data;
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_read);
		// The starting intent must carry a ListData under "data". Only its id is used, in
		// createThread, to name the article to fetch.
		data=(ll_Message_inter.Data.ListData) getIntent().getExtras().getSerializable("data");
		setTiltMessage("阅读", true,true,false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_title_back);
	}
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initView() {
		textTile=(TextView) findViewById(R.id.activity_readTitle);
		textTitle_two=(TextView) findViewById(R.id.activity_readTitle_1);
		webView =  (WebView) findViewById(R.id.activity_readMessage);
		topImage = (ImageView) findViewById(R.id.a_r_topImage);
		// These settings are applied in initView, before any content exists. The article body is
		// loaded later by handler once the reply arrives.
		webSettings = webView.getSettings();
		//设置自适应屏幕，两者合用
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		
		
		webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
		webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
		webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
		
		webSettings.setSupportMultipleWindows(true);//support js new windows
		webSettings.setDefaultFontSize(40);
		webView.setInitialScale(39);//100代表不缩放
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
		webView.setBackgroundColor(Color.TRANSPARENT);
		
	}

	@Override
	protected void setAfterMrssage() {
		createHttpThread();
	}

	@Override
	protected void setEndMessage() {
	}

	ll_MyImageView.MyInterface interface1=new ll_MyImageView.MyInterface() {	
		@Override
		public void myOnClick(View v) {
			switch (v.getId()) {
			case R.id.title_leftImage:
				ActivityRead.this.finish();
				break;

			default:
				break;
			}
		}
	};


	Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (dialog!=null&&dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {	
			case 1044752:
				Toast.makeText(context, "网络中断了，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
				
			// Both titles come from the fetched reply rather than the passed-in item. The body is
			// given to the WebView as HTML text in UTF-8, and the picture is loaded through the
			// shared ImageLoader instance.
			case 1044992:
				textTile.setText(read.data.info.title);
				textTitle_two.setText("【"+read.data.info.title+"】");
				webView.loadDataWithBaseURL("", read.data.info.content, "text/html", "utf-8", "");
				ImageLoader.getInstance().displayImage(read.data.info.pic, topImage);
				break;

			case 1044993:
				Toast.makeText(context, "网络中断了，请稍后再试", Toast.LENGTH_SHORT).show();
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
			if (requestCode == 200) {
				Gson gson=new Gson();
				read=gson.fromJson(result, y_ReadMessage.class);
				// A refusal without data (an article since removed) is a failed request.
				handler.sendEmptyMessage(read.data != null ? 1044992 : 1044993);
			}
		}
	};

	
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int requestCode, String result) {
			// A result equal to this string gets its own message code. Any other failure of
			// request 200 uses the same code as a reply without data. Both codes show the same
			// toast.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else if (requestCode == 200) {
				handler.sendEmptyMessage(1044993);
			}
		}
	};

	@Override
	protected void myOnClick(View v) {
	}

	private void createHttpThread() {
		// The dialog opens before the thread starts. Any message handled by handler closes it.
		createProgressDialog("正在加载", "请稍等....");
		createThread();
	}

	private void createThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The map is built on the worker thread from data, which setDefaultMessage set
				// before this thread was started.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("id", data.id + "");
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,
						DataHttpConnation.getInstace().X_wen_xq, hashMap,
						sucess, error);
			}
		}).start();
	}
}
