/*
 * Shows the teacher's personal-center page. It fills in the name, score, fan count and photo from
 * a profile object, and sends each tapped entry to its own activity. The profile is reused from
 * ActivityMain when cached there. Otherwise initdata posts the user's uid on a background thread
 * through HttpUtil, and the success callback parses the JSON with Gson, stores the result back in
 * ActivityMain and signals the handler. Every view update passes through that handler, which also
 * closes the progress dialog. The static view fields let setUserInfo refresh the header from
 * ActivityMain's login data without holding an instance.
 */
package com.example.dazuo.framwork.fragment.selfFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityComplete;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityCollection;
import com.example.dazuo.activity.childeActivity.ActivityIntegral;
import com.example.dazuo.activity.childeActivity.ActivityMakeCourse;
import com.example.dazuo.activity.childeActivity.ActivityMypoints;
import com.example.dazuo.activity.childeActivity.ActivityOpenCourse;
import com.example.dazuo.activity.childeActivity.ActivityOrder;
import com.example.dazuo.activity.childeActivity.ActivityPleaseCourse;
import com.example.dazuo.activity.childeActivity.ActivitySelfCourse;
import com.example.dazuo.activity.childeActivity.ActivityTipCourse;
import com.example.dazuo.activity.childeActivity.ActivityUpVideo;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_self;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class FragmentSelftTicher extends BaseFragment
{

	//讲师版个人中心

	private ActivityMain activityMain;

	private LinearLayout layout_dj;
	private RelativeLayout my_order;
	private RelativeLayout    my_course;
	private RelativeLayout teacher_oldcours;
	private Button please_openclass;
	private Button tip_course;
	private RelativeLayout my_shouc;
	private RelativeLayout teacher_ycourse;
	private Button up_video;

	/**
	 * Static, so they are shared by every instance of this fragment; setUserInfo null-checks them
	 * because it can be called before initView has found them.
	 */
	private static TextView fans;
	private static TextView score;
	private static TextView userName;
	private LinearLayout layout_scode;

	private Intent intent;
	private static  ImageView imageTopPhoto;

	/**
	 * Null until ActivityMain has a cached profile or a response has been parsed; the handler's
	 * display case reads data.info from it.
	 */
	private ll_Message_self ticherselfMessage;

	@Override
	protected void setDeafaultMessage()
	{

		this.setContentView(R.layout.y_fragment_ticher_myself);

		// The host must be ActivityMain; any other context makes this cast throw
		// ClassCastException.
		activityMain = (ActivityMain) context;
		// initdata depends on both activityMain and this value, so this method must run before
		// initView.
		ticherselfMessage = activityMain.getSelfMessage();
	}

	@Override
	protected void initView()
	{

		teacher_oldcours = (RelativeLayout) findViewById(R.id.teacher_oldcours);
		my_order = (RelativeLayout) findViewById(R.id.my_order);
		my_course = (RelativeLayout) findViewById(R.id.my_course);
		my_shouc = (RelativeLayout) findViewById(R.id.my_shouc);
		teacher_ycourse = (RelativeLayout) findViewById(R.id.teacher_ycourse);

		please_openclass = (Button) findViewById(R.id.please_openclass);
		tip_course = (Button) findViewById(R.id.tip_course);
		up_video = (Button) findViewById(R.id.up_video);

		imageTopPhoto = (ImageView) findViewById(R.id.fragment_mytichers_topPhoto);
		fans = (TextView) findViewById(R.id.fansnum);
		userName = (TextView) findViewById(R.id.fragment_ticherSelft_userName);
		score = (TextView) findViewById(R.id.fragment_ticherSelft_level);


		layout_dj = (LinearLayout) findViewById(R.id.layout_dj);
		layout_scode = (LinearLayout) findViewById(R.id.layout_scode);


		up_video.setOnClickListener(this);
		my_order.setOnClickListener(this);
		my_course.setOnClickListener(this);
		teacher_oldcours.setOnClickListener(this);
		please_openclass.setOnClickListener(this);
		tip_course.setOnClickListener(this);
		my_shouc.setOnClickListener(this);
		teacher_ycourse.setOnClickListener(this);

		layout_dj.setOnClickListener(this);
		layout_scode.setOnClickListener(this);
		// Runs last, after every view has been found, because the handler may write into the
		// header views as soon as the profile is ready.
		initdata();
	}

	@Override
	protected void setAfterMessage()
	{
		imageTopPhoto.setOnClickListener(this);
	}

	public void initdata(){

		// With a cached profile, no request is made and the display code is posted directly; only
		// a missing profile triggers the fetch.
		if (ticherselfMessage==null){

			createProgressDialog("正在获取用户信息","正在获取用户信息....");

			// getPostHttp blocks in HttpClient.execute and calls its listeners on the thread that
			// invoked it, so the request runs here and the listeners only post handler messages.
			new Thread(new Runnable() {
				@Override
				public void run() {

					HashMap<String, String> map = new HashMap<String, String>();

					map.put("uid",activityMain.getUserInfo().data.userInfo.uid);

					// The first two flags send the stored cookie and skip saving response cookies;
					// 100 is the request code that both callbacks test before acting.
					HttpUtil.getInstace().getPostHttp(true,false,context,100,DataHttpConnation.getInstace().H_qu_yhdl,map,sucess,error);


				}
			}).start();

		}else{
			handler.sendEmptyMessage(1044736);
		}

	}

	/**
	 * 设置个人信息
	 */
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			// The dialog is dismissed before the switch, so it closes on success, request failure
			// and no-network alike.
			if (dialog!=null&&dialog.isShowing()){

				dialog.dismiss();
			}

			switch (msg.what) {
				case 1044736:

					ImageLoader.getInstance().displayImage(ticherselfMessage.data.info.hederUrl,imageTopPhoto);
					userName.setText(ticherselfMessage.data.info.userName);
					score.setText(ticherselfMessage.data.info.score+"");
					fans.setText(ticherselfMessage.data.info.fans+"");
					break;

				case 1044737:

					Toast.makeText(context,"请求个人信息出错",Toast.LENGTH_SHORT).show();
					break;

				case 1044752:

					Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();

					break;

			}

			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// for a plain Handler.
			return false;
		}
	});


	HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int requestCode, String result) {

			// Other request codes are ignored, so this listener only handles the profile request
			// started in initdata.
			if (requestCode==100){

				Gson gson=new Gson();

				// If the body is not valid JSON, fromJson throws inside getPostHttp's try block,
				// which then calls the error listener with this body, and request code 100 leads
				// to the error toast.
				ticherselfMessage = gson.fromJson(result,ll_Message_self.class);

				// Caching the profile in ActivityMain means the next initdata call finds it and
				// skips the request.
				activityMain.setSelfMessage(ticherselfMessage);

				handler.sendEmptyMessage(1044736);

			}
		}
	};

	HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int requestCode, String result) {

			// Compares against the sentinel string HttpUtil reports when no network is connected;
			// a null result comes from an exception before the body was read.
			if (result!=null&&result.equals(HttpUtil.NOT_CONECTION_ERR)){
				handler.sendEmptyMessage(1044752);
			}

			if (requestCode==100){
				handler.sendEmptyMessage(1044737);
			}

		}
	};


	@Override
	protected void setEndMessage()
	{

	}

	@Override
	protected void myOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.fragment_mytichers_topPhoto:  //头像

				// Each case only chooses the target; the single start call after the switch
				// launches it.
				intent = new Intent(context,ActivityComplete.class);
				// Before the profile has come (or when its request failed) the form opens without
				// the photo's url.
				intent.putExtra("url",ticherselfMessage == null ? null : ticherselfMessage.data.info  .hederUrl);

				break;
			case R.id.layout_dj:

				intent = new Intent(context, ActivityIntegral.class);

				break;

			case R.id.layout_scode:

				intent = new Intent(context, ActivityMypoints.class);

				break;

			case R.id.tip_course:   //讲师版推荐课程

				intent = new Intent(context, ActivityTipCourse.class);

				break;

			case R.id.up_video: //上传视频

				intent = new Intent(context, ActivityUpVideo.class);

				break;

			case R.id.please_openclass:  //讲师版请求开课

				intent = new Intent(context, ActivityPleaseCourse.class);

				break;

			case R.id.my_order:   //我的订单

				intent = new Intent(context, ActivityOrder.class);

				break;

			case R.id.my_course:  //我的课程

				intent = new Intent(context, ActivitySelfCourse.class);

				break;

			case R.id.teacher_oldcours:

				intent = new Intent(context, ActivityOpenCourse.class);

				break;

			case R.id.my_shouc:

				intent = new Intent(context, ActivityCollection.class);

				break;

			case R.id.teacher_ycourse:  //我的课题

				intent = new Intent(context, ActivityMakeCourse.class);

				break;
			default:

				break;
		}

		BaseActivity.startAnimaActivity(intent,getActivity());
	}

	/**
	 * Reads ActivityMain's static login data rather than this fragment's profile object. A Type of
	 * 1 loads headUrl through ImageLoader, and any other Type shows ActivityMain's stored topImage
	 * bitmap.
	 */
	public static void setUserInfo(){
		if (userName != null)
		{
			userName.setText(ActivityMain.a_logIn.data.userInfo.userName);
		}
		if (score != null)
		{
			score.setText(ActivityMain.a_logIn.data.userInfo.score);
		}
		if (imageTopPhoto != null)
		{
			if (ActivityMain.a_logIn.data.userInfo.Type == 1)
			{
				ImageLoader.getInstance().displayImage(ActivityMain.a_logIn.data.userInfo.headUrl, imageTopPhoto);
			} else
			{
				imageTopPhoto.setImageBitmap(ActivityMain.topImage);
			}

		}
	}


}
