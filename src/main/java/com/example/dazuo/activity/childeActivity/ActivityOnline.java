/*
 * Runs a live room screen that polls the server for as long as it is open. createThread makes each
 * request on a new thread, sucess parses the answer and error sorts failures, and every result is
 * posted to handler, which alone touches the views and the shared info field. Request 100 loads or
 * reloads the room and, once answered, schedules refresh to repeat it; request 200 is the follow
 * toggle, allowed only after info exists. showInfo builds FragmentOnlinePaple on the first answer
 * and after that only feeds it new messages.
 */
package com.example.dazuo.activity.childeActivity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentOnlinePaple;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.message.ll_Message_Online_GridView;
import com.example.dazuo.message.ll_Message_studio;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播间: the room of the "message" extra (ll_Message_Online_GridView.Data.List_1). Courses/
 * showLiveInfo {id} gives the room; its video plays while the teacher is live (playState 1), its
 * messages go to FragmentOnlinePaple, and the room is read again every REFRESH ms while open so
 * new messages show. The follow control calls Courses/doFollowLiveVideo {id}.
 */
public class ActivityOnline extends BaseActivity {

	/**
	 * Delay in milliseconds between one answer to request 100 and the next request; polls never
	 * overlap because the next one is scheduled only after an answer.
	 */
	private static final long REFRESH = 5000;

	private VideoView videoView;
	private ImageView picture;
	private TextView people;
	private TextView follow;
	private ll_Message_Online_GridView.Data.List_1 message;
	/** The room; null until request 100 answers. */
	private ll_Message_studio.Data.Info info;
	private FragmentOnlinePaple paple;
	/**
	 * Set once the video has started, so later refreshes neither restart it nor bring back the
	 * picture, even if playState changes.
	 */
	private boolean isPlaying = false;

	Runnable refresh = new Runnable() {
		@Override
		public void run() {
			createThread(100, DataHttpConnation.getInstace().Z_bo_sp);
		}
	};

	/**
	 * Success posts the request code with the parsed answer; 0xff001 carries the server's
	 * errordesc, 0xff110 is no network, 0xff1001 any other failure. A failure stops the refresh.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Only the first load and the follow request show a dialog; refresh answers arrive
			// with none, hence the check.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 100:
				info = ((ll_Message_studio) msg.obj).data.info;
				showInfo();
				// An answer that lands after the screen has started closing would otherwise keep
				// polling after onDestroy has removed refresh.
				if (!isFinishing()) {
					handler.postDelayed(refresh, REFRESH);
				}
				break;
			// 关注直播: the server toggles it, status 1 = now followed
			case 200:
				// info is non-null here because myOnClick sends request 200 only after the room
				// has loaded.
				info.isfollow = ((ll_MessageRquest) msg.obj).data.status;
				follow.setText(info.isfollow == 1 ? "已关注" : "关注");
				Toast.makeText(context, info.isfollow == 1 ? "关注成功" : "已取消关注",
						Toast.LENGTH_SHORT).show();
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
			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// Parsing here keeps the Gson work out of handler; only the parsed object or the
			// errordesc is posted.
			Gson gson = new Gson();
			if (requestCode == 100) {
				ll_Message_studio studio = gson.fromJson(result, ll_Message_studio.class);
				if (studio.errorcode != 0) {
					handler.obtainMessage(0xff001, studio.errordesc).sendToTarget();
				} else {
					handler.obtainMessage(100, studio).sendToTarget();
				}
			}
			if (requestCode == 200) {
				ll_MessageRquest rquest = gson.fromJson(result, ll_MessageRquest.class);
				if (rquest.errorcode != 0) {
					handler.obtainMessage(0xff001, rquest.errordesc).sendToTarget();
				} else {
					handler.obtainMessage(200, rquest).sendToTarget();
				}
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// Only the exact NOT_CONECTION_ERR text counts as no network; null or any other text
			// is a general failure.
			if (result != null && result.equals(HttpUtil.NOT_CONECTION_ERR)) {
				handler.sendEmptyMessage(0xff110);
			} else {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_online);
		// The extra must be present: setAfterMrssage reads message.title and every request sends
		// message.id.
		message = (ll_Message_Online_GridView.Data.List_1) getIntent()
				.getSerializableExtra("message");
	}

	@Override
	protected void initView() {
		videoView = (VideoView) findViewById(R.id.online_videoVideo);
		picture = (ImageView) findViewById(R.id.online_imageView1);
		people = (TextView) findViewById(R.id.online_people);
		follow = (TextView) findViewById(R.id.online_follow);
		follow.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage(message.title, true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		createProgressDialog("正在进入直播间", "请稍等...");
		createThread(100, DataHttpConnation.getInstace().Z_bo_sp);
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
		case R.id.online_follow:
			// A tap before the first answer does nothing, since case 200 writes into info.
			if (info != null) {
				createProgressDialog("正在提交关注信息", "请稍等...");
				createThread(200, DataHttpConnation.getInstace().G_zhu_zbkc);
			}
			break;
		default:
			break;
		}
	}

	/** One request for this room, {id}, off the main thread. */
	private void createThread(final int requestCode, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", message.id);
				HttpUtil.getInstace().getPostHttp(true, false, context,
						requestCode, url, map, sucess, error);
			}
		}).start();
	}

	private void showInfo() {
		title_textView.setText(info.title);
		// For example, playState 1 and online 35 show 正在讲课 with 在线: 35; any other playState shows
		// 等待直播.
		people.setText((info.playState == 1 ? "正在讲课" : "等待直播") + "   在线: "
				+ info.online);
		follow.setText(info.isfollow == 1 ? "已关注" : "关注");
		// While the teacher is not live the room's picture stands in for the video.
		if (info.playState == 1 && !isPlaying && info.videoUrl != null) {
			isPlaying = true;
			picture.setVisibility(View.GONE);
			videoView.setVideoURI(Uri.parse(info.videoUrl));
			videoView.start();
		} else if (!isPlaying) {
			ImageLoader.getInstance().displayImage(info.pic, picture);
		}
		// An empty list keeps FragmentOnlinePaple from receiving null when the room has no
		// messages.
		if (info.messageList == null) {
			info.messageList = new ArrayList<ll_Message_studio.Data.Info.MessageList>();
		}
		if (paple == null) {
			// Created once, on the first answer, with that answer's room id and shutup flag; later
			// answers do not change those two.
			paple = new FragmentOnlinePaple(info.messageList, info.id, info.shutup);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.online_FrameLayout, paple)
					.commitAllowingStateLoss();
		} else if (paple.getView() != null) {
			paple.setMessage(info.messageList);
		}
	}

	@Override
	protected void onDestroy() {
		// Removing refresh stops a queued poll; stopPlayback releases the video before the views
		// go away.
		handler.removeCallbacks(refresh);
		videoView.stopPlayback();
		super.onDestroy();
	}
}
