/*
 * Loads one video page, plays it, and turns four controls into requests against the same id.
 * setEndMessage starts request 100; sucess parses its answer as y_Message_VideoInfo and every
 * other code's as ll_MessageRquest, and posts the result under its own request code. handler then
 * updates the shared info field and, after any message once info exists, redraws the control
 * labels through showState. All controls wait for info, so nothing but request 100 is sent before
 * the page has loaded.
 */
package com.example.dazuo.activity.childeActivity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.message.y_Message_VideoInfo;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 视频详情: plays the video of the "id" extra (its url from Courses/showVideoInfo, else the
 * "videourl" extra), and lets the user order it to watch (预约课程 lists it), keep it as a
 * favourite (我的收藏 lists it), praise it and complain about it. Every call sends {id}.
 */
public class ActivityVideo extends BaseActivity {

	private VideoView videoView;
	private TextView title;
	private TextView teacher;
	private TextView playCount;
	private TextView content;
	private TextView joinOrder;
	private TextView collection;
	private TextView thumbup;
	private TextView report;
	private String id;
	private String videourl;
	/** The video's page; null until request 100 answers. */
	private y_Message_VideoInfo.Data.Info info;

	/**
	 * Success posts the request code with the parsed answer; 0xff001 carries the server's
	 * errordesc, 0xff110 is no network, 0xff1001 any other failure.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 100:
				// Replaces info, so flags changed locally by earlier taps give way to the server's
				// values.
				info = ((y_Message_VideoInfo) msg.obj).data.info;
				showInfo();
				break;
			// 收藏: the server toggles it, status 1 = now a favourite
			case 200:
				// Unlike the other actions, the reply's status itself becomes the flag, so it can
				// go back to 0.
				info.isfavorites = status(msg);
				Toast.makeText(context, info.isfavorites == 1 ? "收藏成功" : "已取消收藏",
						Toast.LENGTH_SHORT).show();
				break;
			// 预约观看
			case 300:
				if (status(msg) == 1) {
					// This flag is only ever set, never cleared, so 已预约 stays until the page is
					// loaded again.
					info.isorder = 1;
					Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "预约失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// 点赞
			case 400:
				if (status(msg) == 1) {
					info.ispraise = 1;
					// The count goes up locally, e.g. praise 12 then shows 已赞 13, without reading
					// the page again.
					info.praise++;
					Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "已经赞过了", Toast.LENGTH_SHORT).show();
				}
				break;
			// 举报
			case 500:
				if (status(msg) == 1) {
					info.iscomplaint = 1;
					Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "举报失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 0xff001:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 0xff110:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 0xff1001:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs after every message, errors included, so the labels stay in line with info;
			// before the first load there is nothing to show.
			if (info != null) {
				showState();
			}
			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			Gson gson = new Gson();
			if (requestCode == 100) {
				y_Message_VideoInfo videoInfo = gson.fromJson(result,
						y_Message_VideoInfo.class);
				if (videoInfo.errorcode != 0) {
					handler.obtainMessage(0xff001, videoInfo.errordesc).sendToTarget();
				} else {
					handler.obtainMessage(100, videoInfo).sendToTarget();
				}
			} else {
				ll_MessageRquest rquest = gson.fromJson(result, ll_MessageRquest.class);
				if (rquest.errorcode != 0) {
					handler.obtainMessage(0xff001, rquest.errordesc).sendToTarget();
				} else {
					handler.obtainMessage(requestCode, rquest).sendToTarget();
				}
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// Only the exact NOT_CONECTION_ERR text means no network; null or any other text is a
			// general failure.
			if (result != null && result.equals(HttpUtil.NOT_CONECTION_ERR)) {
				handler.sendEmptyMessage(0xff110);
			} else {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_view_video);
		id = getIntent().getStringExtra("id");
		// Used only when the page's own videoUrl is null or empty; it may be absent too, and then
		// nothing plays.
		videourl = getIntent().getStringExtra("videourl");
	}

	@Override
	protected void initView() {
		videoView = (VideoView) findViewById(R.id.video_videoVideo);
		title = (TextView) findViewById(R.id.title);
		teacher = (TextView) findViewById(R.id.detail_teacher);
		playCount = (TextView) findViewById(R.id.detail_online);
		content = (TextView) findViewById(R.id.title_content);
		joinOrder = (TextView) findViewById(R.id.joisingle);
		collection = (TextView) findViewById(R.id.video_collection);
		thumbup = (TextView) findViewById(R.id.thumbup);
		report = (TextView) findViewById(R.id.video_report);
		joinOrder.setOnClickListener(this);
		collection.setOnClickListener(this);
		thumbup.setOnClickListener(this);
		report.setOnClickListener(this);
		// The MediaController gives the user play, pause and seeking on the video.
		videoView.setMediaController(new MediaController(context));
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("视频详情", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		// The page load goes through createThread too, so it shows the same dialog as the actions.
		createThread(100, DataHttpConnation.getInstace().S_pin_xqy);
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	@Override
	protected void myOnClick(View v) {
		// The controls act on the loaded page only.
		if (info == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.video_collection:
			createThread(200, DataHttpConnation.getInstace().S_chang_sp);
			break;
		case R.id.joisingle:
			createThread(300, DataHttpConnation.getInstace().J_ru_kd);
			break;
		case R.id.thumbup:
			createThread(400, DataHttpConnation.getInstace().S_pin_dz);
			break;
		case R.id.video_report:
			createThread(500, DataHttpConnation.getInstace().S_pin_ts);
			break;
		default:
			break;
		}
	}

	/** One request for this video, {id}, off the main thread; the handler closes the dialog. */
	private void createThread(final int requestCode, final String url) {
		createProgressDialog("正在请求..", "请稍等...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", id);
				HttpUtil.getInstace().getPostHttp(true, false, context,
						requestCode, url, map, sucess, error);
			}
		}).start();
	}

	private void showInfo() {
		title_textView.setText(info.title);
		title.setText(info.title);
		teacher.setText("讲师: " + info.teacher);
		playCount.setText("播放 " + info.playCount + " 次");
		content.setText(info.content);
		// The server's url wins when it is non-empty; e.g. an empty videoUrl with a "videourl"
		// extra plays the extra's url.
		String url = info.videoUrl != null && !info.videoUrl.isEmpty() ? info.videoUrl
				: videourl;
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

	/** The controls' labels follow the user's state of this video. */
	private void showState() {
		joinOrder.setText(info.isorder == 1 ? "已预约" : "预约观看");
		collection.setText(info.isfavorites == 1 ? "已收藏" : "收藏");
		// For example, ispraise 1 and praise 13 read 已赞 13.
		thumbup.setText((info.ispraise == 1 ? "已赞 " : "赞 ") + info.praise);
		report.setText(info.iscomplaint == 1 ? "已举报" : "举报");
	}

	private int status(Message msg) {
		// Assumes msg.obj is an ll_MessageRquest, which holds for codes 200 to 500 as sucess posts
		// them.
		return ((ll_MessageRquest) msg.obj).data.status;
	}

	@Override
	protected void onDestroy() {
		// Stops playback so the video stops when the screen is destroyed.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
