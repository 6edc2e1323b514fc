/*
 * Hosts the main screen after login, switching between fragment pages and checking for an app
 * update. It reads the login record from the launch intent to decide between the student and
 * teacher profile pages, then posts a version check on a background thread. A positive reply opens
 * a dialog; accepting it downloads the package with a progress notification and offers to install
 * it. Each page method builds its fragment on first use and shows it through a single add-or-show
 * path, while per-page flags let the back key return to the home page, close the menu or require a
 * second press to exit.
 */
package com.example.dazuo.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.framwork.fragment.FragmentHome;
import com.example.dazuo.framwork.fragment.FragmentInter;
import com.example.dazuo.framwork.fragment.FragmentMenu;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentAllVideo;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentBook;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentOnline;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentPlay;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentTicher;
import com.example.dazuo.framwork.fragment.selfFragment.FragmentSelfStudent;
import com.example.dazuo.framwork.fragment.selfFragment.FragmentSelftTicher;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.message.ll_Message_self;
import com.example.dazuo.util.ViewUtile;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 主页activity
 * 
 */
public class ActivityMain extends BaseActivity {
	// fragmentManagger
	FragmentManager fragmentManager;
	////判断时候是老师还是学生true = 学生 false = 老师
	boolean isStudent = false;
	/**
	 * Side menu built in initView; its open and close listeners keep isMenu in step with its
	 * state.
	 */
	SlidingMenu menu;
	// 储存fragment的标记id
	private HashSet<Integer> keySet = new HashSet<Integer>();
	// 前一个fragment
	private BaseFragment qian_fragment;
	// 判断拦截键的类
	private boolean isMenu = false;
	/**
	 * At most one of these page flags is set after a page method runs; the first five are the tab
	 * and menu states, and the rest mark secondary pages that the back key leaves for home.
	 */
	private boolean isHome = false;
	private boolean isNews = false;
	private boolean isPaple = false;
	private boolean isOnline = false;
	private boolean isAllVideo = false;
	private boolean isTicher = false;
	private boolean isPlay = false;
	private boolean isBook = false;
	// 需要制定标准每次fragment的标记
	BaseFragment allFragment_0;
	/**
	 * Each slot index equals the tag given in selectIsNew, e.g. allFragment_2 holds the news
	 * fragment with tag 2; a slot stays null until its page is first opened.
	 */
	BaseFragment allFragment_1;
	BaseFragment allFragment_2;
	BaseFragment allFragment_3;
	BaseFragment allFragment_4;
	BaseFragment allFragment_5;
	BaseFragment allFragment_6;
	BaseFragment allFragment_7;
	// 3个单选
	private RadioButton radioHome, radioMySlef, radioNews, radioOther;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast.
	 */
	private long time = 0;
	/** 一个变量储存登入的账号信息 */
	public static ll_Message_a_logIn a_logIn;
	/** 首页左边的头像 */
	public static Bitmap topImage;
	/** 储存个人信息 */
	private ll_Message_self self_message;
	/** 以下为通知栏的定义 */
	// 通知id
	private int NOTIFICATION_FLAG = 100;
	/**
	 * The notification object is kept in a field so each progress message can update its view and
	 * post it again under the same id.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Per-user preference value; only "yes" hides the notice bar in setEndMessage.
	 */
	private String isShowLinearLayout = "no";
	private LinearLayout notifyCationLinearLayout;
	private ImageView notifyCationImageView;
	private TextView notifyCationTextview;
	/**
	 * Id for the download notification, shared by the progress updates and the cancel on success
	 * or failure.
	 */
	private final int NOTIFYCATION_FLAG = 1044752;
	private HttpUtils http;
	/**
	 * Set in createNotycation; path is also read later to check and install the downloaded file.
	 */
	private String path, url;
	/**
	 * Sent to the server as the "version" value in the update check.
	 */
	private String version = "2.0";//版本
	private String apkName = "Dazuo_v_0_9.apk";//下载的apk安装包名称
	/**
	 * Reply of the update check; its download address is read when the user accepts the update.
	 */
	private ll_MessageRquest ll_messageRquest;
	@Override
	protected void setDefaultMessage() {
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.ll_activity_main);
		fragmentManager = getSupportFragmentManager();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The launch intent must carry a serialized login record under "userInfo"; it is stored in
		// a static field so other classes can read it through getLogInMessage.
		a_logIn = (ll_Message_a_logIn) getIntent().getExtras().getSerializable(
				"userInfo");
		// Only the value "1" marks a teacher; a null or any other value is treated as a student.
		if(a_logIn.data.userInfo.isteacher!=null){
			if(a_logIn.data.userInfo.isteacher.equals("1")){
				isStudent = false;
			}
			else{
				isStudent = true;
			}
		}else{
			isStudent = true;
		}
		// The preference is read per user id, so each account keeps its own choice about the
		// notice bar.
		isShowLinearLayout = DataUtil.getInstace(context).getPreference(
				a_logIn.data.userInfo.uid, "userNotifycation");
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("version", version);
				
				// The request code 500 set here is the code the sucess listener checks before
				// parsing the reply.
				HttpUtil.getInstace().getPostHttp(true, false, context,
						500,
						DataHttpConnation.getInstace().G_xin_jk, map,
						sucess, error);
			}
		}).start();
	}
	/** 
	* @Title: createNotycation 
	* @Description: 创建通知栏进行推送
	*/ 
	private void createNotycation() {
		// Builds a notification with a custom layout whose progress bar starts at 0 of 100, posts
		// it, then starts the download.
		notification = new Notification();
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.ll_notifycation_layout);
		notification.contentView = remoteViews;
		notification.icon = R.drawable.logo_03;
		notification.tickerText = "正在下载";
		notification.contentView.setProgressBar(R.id.notifycation_seekbar, 100,
				0, false);
		notificationManager.notify(NOTIFYCATION_FLAG, notification);
		// 通知不可被清除
		notification.flags = Notification.FLAG_NO_CLEAR;
		http = new HttpUtils();
		url = ll_messageRquest.data.download;
		// Resolves the target file; it is null when external storage is not mounted.
		path = getFile();
		new Thread(new Runnable() {
			@Override
			public void run() {
				http.download(url, path, false,
						new RequestCallBack<File>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								super.onLoading(total, current, isUploading);
								// Percent done, e.g. 2,500,000 of 10,000,000 bytes gives 25; the
								// byte counts are passed on as well for the size text.
								float pos = (current + 0.0f) / (total + 0.0f)
										* 100;
								Message msg = new Message();
								ll_MessageNotifySiz messageNotifySiz = new ll_MessageNotifySiz();
								messageNotifySiz.progress = (int) pos;
								messageNotifySiz.total = total;
								messageNotifySiz.current = current;
								msg.what = 0x0FF600;
								msg.obj = messageNotifySiz;
								// The callback hands progress to the handler so the notification
								// is updated on the thread that created the handler.
								handler.sendMessage(msg);
							}

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								handler.sendEmptyMessage(0x0FF601);
							}
							@Override
							public void onFailure(HttpException error,
									String msg) {								
								handler.sendEmptyMessage(0x0FF602);
							}
						});
			}
		}).start();
	}

	/**
	 * Returns the package path on external storage, or null when it is not mounted.
	 */
	private String getFile() {
		String s;
		if (!this.isSdcard())
			s = null;
		else
			s = getExPath();
		return s;
	}

	/***
	 * 判断sdcad是否存在
	 * 
	 * @return
	 */
	private boolean isSdcard() {
		// Only the mounted state counts as available; read-only or removed storage returns false.
		String stage = Environment.getExternalStorageState();
		if (stage.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/***
	 * 得到SDcard的路径
	 */
	private String getExPath() {
		File file = Environment.getExternalStorageDirectory();
		file = new File(file, File.separator + "FileCache");
		if (!file.exists())
			file.mkdirs();
		// For example, this gives <external storage>/FileCache/Dazuo_v_0_9.apk. Every download
		// writes this same file from its start, so a package left by an earlier update is replaced.
		return file.toString() + File.separator + apkName;
	}

	/** 判断下载的安装包是否与本应用使用相同的签名 */
	private boolean hasSameSignature(String apkPath) {
		// A null path (no storage) or an unreadable archive returns false, so the install step is
		// skipped.
		if (apkPath == null)
			return false;
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0)
			return false;
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (own.signatures == null)
				return false;
			// The signatures are compared as sets, so their order does not matter; both packages
			// must carry exactly the same set.
			return new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {
		@Override
		public void sucessListener(int code, String result) {
			
			// Only replies to the version check (code 500) are handled; the dialog is shown only
			// when both status and isUpdate equal 1.
			if(code == 500){
				Gson gson = new Gson();
				ll_messageRquest = gson.fromJson(result,
						ll_MessageRquest.class);
				if(ll_messageRquest.data.status==1){
					if(ll_messageRquest.data.isUpdate==1){
						handler.sendEmptyMessage(0x0FF500);
					}
				}
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {
		@Override
		public void errorListener(int code, String result) {
		}
	};
	/**
	 * Carries one progress report from the download callback to the handler: percent plus current
	 * and total byte counts.
	 */
	private class ll_MessageNotifySiz {
		int progress;
		long total;
		long current;
	}
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that creates the
	 * activity; the download and update-check callbacks post here to touch the notification and
	 * show dialogs.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Download failed: the progress notification is removed and nothing else happens.
			case 0x0FF602:
				notificationManager.cancel(NOTIFYCATION_FLAG);
				break;
			case 0x0FF601:
				notificationManager.cancel(NOTIFYCATION_FLAG);
				// Download finished: the notification is removed first, and the file is offered
				// for install only if its signatures match this app's.
				if (!hasSameSignature(path)) {
					break;
				}
				Intent intent=new Intent();    
				// The intent is started with the new-task flag and marks the file as an Android
				// package so the system installer opens it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);    
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");    
				startActivity(intent);
				break;
			case 0x0FF600:
				ll_MessageNotifySiz obj = (ll_MessageNotifySiz) msg.obj;
				// Progress arrives as a percent out of 100 and the text shows current over total,
				// e.g. "2.5 MB/10 MB", so the same notification id is re-posted with new values.
				notification.contentView.setProgressBar(R.id.notifycation_seekbar, 100,obj.progress, false);
				String toatls = Formatter.formatFileSize(context, obj.total);
				String cTotals = Formatter.formatFileSize(context, obj.current);
				notification.contentView.setTextViewText(
						R.id.notifycation_textView, cTotals + "/" + toatls);
				notificationManager.notify(NOTIFYCATION_FLAG, notification);
				break;
			case 0x0FF500:
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The positive button, labelled cancel, does nothing; the negative button,
				// labelled update, starts the download.
				AlertDialog updateDialog = builder.setTitle("更新").setMessage("检测到新版本")
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setNegativeButton("更新",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										createNotycation();
									}
								}).create();
				updateDialog.show();
				break;
			}
			return false;
		}
	});
	@Override
	protected void initView() {
		// Looks up the views and wires clicks back to myOnClick; it needs fragmentManager, which
		// setDefaultMessage sets, to build the side menu.
		radioOther = (RadioButton) findViewById(R.id.main_radioOther);
		menu = ViewUtile.createMenu(this, R.layout.ll_menu_layout,
				fragmentManager);
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				isMenu = false;
			}
		});
		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				isMenu = true;
			}
		});
		Log.d("time", "创建menu");
		radioHome = (RadioButton) findViewById(R.id.main_rdioHome);
		radioMySlef = (RadioButton) findViewById(R.id.main_rdioMySelf);
		radioNews = (RadioButton) findViewById(R.id.main_rdioNews);
		notifyCationLinearLayout = (LinearLayout) findViewById(R.id.main_linearNotifycation);
		notifyCationImageView = (ImageView) findViewById(R.id.main_deleteNotifycation);
		notifyCationTextview = (TextView) findViewById(R.id.main_textNotifycation);
		notifyCationImageView.setOnClickListener(this);
		notifyCationTextview.setOnClickListener(this);
		radioHome.setOnClickListener(this);
		radioMySlef.setOnClickListener(this);
		radioNews.setOnClickListener(this);
	}
	@Override
	protected void setAfterMrssage() {
		// Opens on the home page, which also creates and adds the home fragment on first start.
		replaceHome();
		radioHome.setChecked(true);
}
	@Override
	protected void setEndMessage() {
		// A null or any value other than "yes" leaves the notice bar visible.
		if (isShowLinearLayout != null) {
			if (isShowLinearLayout.equals("yes")) {
				notifyCationLinearLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.main_rdioHome:
			replaceHome();
			break;
		case R.id.main_rdioNews:
			replaceNews();
			break;
		case R.id.main_rdioMySelf:
			replaceMySelf();
			break;
		// Tapping the notice text opens the personal page; tapping the delete icon only hides the
		// bar, and nothing here stores that choice.
		case R.id.main_textNotifycation:
			replaceMySelf();
			break;
		case R.id.main_deleteNotifycation:
			notifyCationLinearLayout.setVisibility(View.GONE);
			break;
		}
	}
	public ll_Message_self getSelfMessage() {
		return self_message;
	}
	public void setSelfMessage(ll_Message_self selfMessage) {
		self_message = selfMessage;
	}
	public ll_Message_a_logIn getUserInfo() {
		return a_logIn;
	}
	/**
	 * Toggles the side menu, so it closes it when open and opens it when closed.
	 */
	public void closeMenu() {
		menu.toggle();
	}
	// 点击了homeRadio后的回调函数
	public void replaceHome() {
		// Each tab method resets all page flags, sets its own, checks its radio button, sets the
		// title, then creates the fragment if needed before showing it; selectIsNew must run first
		// because replaceFragment reads the tag from the slot.
		setIsBooleanFlase();
		isHome = true;
		radioHome.setChecked(true);
		setTiltMessage("直销万事通", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_0, 0);
		Log.d("time", "...............1..............");
		replaceFragment(R.id.main_frameLayout, allFragment_0);
	}
	public void replaceMySelf() {
		setIsBooleanFlase();
		isPaple = true;
		radioMySlef.setChecked(true);
		// Both roles share slot 1; the role decides only the title here, and selectIsNew picks the
		// fragment class.
		if(isStudent){
			
			setTiltMessage("学生", true, true, false, interface1, null, interface1);
			selectIsNew(allFragment_1, 1);
		}else{
			setTiltMessage("老师", true, true, false, interface1, null, interface1);
			selectIsNew(allFragment_1, 1);
		}
		
		replaceFragment(R.id.main_frameLayout, allFragment_1);
	}
	public void replaceNews() {
		setIsBooleanFlase();
		isNews = true;
		radioNews.setChecked(true);
		setTiltMessage("最新资讯", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_2, 2);
		replaceFragment(R.id.main_frameLayout, allFragment_2);
	}
	public void replaceOnline() {
		// Secondary pages set their flag without clearing the others and check radioOther instead
		// of one of the three tab buttons.
		isOnline = true;
		setCheckFalse();
		setTiltMessage("在线直播", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_3, 3);
		replaceFragment(R.id.main_frameLayout, allFragment_3);
	}
	public void replaceAllVideo() {
		isAllVideo = true;
		setCheckFalse();
		setTiltMessage("全部视频", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_4, 4);
		replaceFragment(R.id.main_frameLayout, allFragment_4);
	}
	public void replaceMin_shc() {
		isTicher = true;
		setCheckFalse();
		setTiltMessage("名师荟萃", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_5, 5);
		replaceFragment(R.id.main_frameLayout, allFragment_5);
	}
	public void replacePlay() {
		isPlay = true;
		setCheckFalse();
		setTiltMessage("边玩边学", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_6, 6);
		replaceFragment(R.id.main_frameLayout, allFragment_6);
	}
	public void replaceBook() {
		isBook = true;
		setCheckFalse();
		setTiltMessage("图书", true, true, false, interface1, null, interface1);
		selectIsNew(allFragment_7, 7);
		replaceFragment(R.id.main_frameLayout, allFragment_7);
	}
	private void setCheckFalse() {
		radioOther.setChecked(true);
	}
	// 选择是否替换不同的tage不同的fragment
	private void selectIsNew(BaseFragment fragment, int tage) {
		if (fragment == null) {
			switch (tage) {
			case 0:
				allFragment_0 = new FragmentHome();
				allFragment_0.setTage(tage);
				break;
			case 1:
				if(isStudent){
					allFragment_1 = new FragmentSelfStudent();
				}else{
					allFragment_1 = new FragmentSelftTicher();
				}
				
				allFragment_1.setTage(tage);
				break;
			case 2:
				allFragment_2 = new FragmentInter();
				allFragment_2.setTage(tage);
				break;
			case 3:
				allFragment_3 = new FragmentOnline();
				allFragment_3.setTage(tage);
				break;
			case 4:
				allFragment_4 = new FragmentAllVideo();
				allFragment_4.setTage(tage);
				break;
			case 5:
				allFragment_5 = new FragmentTicher();
				allFragment_5.setTage(tage);
				break;
			case 6:
				allFragment_6 = new FragmentPlay();
				allFragment_6.setTage(tage);
				break;
			case 7:
				allFragment_7 = new FragmentBook();
				allFragment_7.setTage(tage);
				break;
			}
		}
	}
	// 替换fragment的类,以及考虑到了如果已经加载fragment进去了就直接替换fragment
	protected void replaceFragment(int id, BaseFragment fragment) {
		// Adds a fragment the first time its tag is seen and afterwards only shows it, hiding the
		// previous one either way. For example, home (tag 0) is added at start, news (tag 2) is
		// added while home is hidden, and going back to home finds tag 0 in keySet and just shows
		// it again.
		FragmentTransaction beginTransaction = fragmentManager
				.beginTransaction();
		boolean isAdd=false;
		int tage = (Integer) fragment.getTage();
		for (int ket : keySet) {
			if (ket == tage) {
				isAdd=true;
			}
		}
		if (isAdd) {
			beginTransaction.hide(qian_fragment);
			beginTransaction.show(fragment).commit();
		} else {
			// On the first call no fragment is shown yet, so there is nothing to hide.
			if (qian_fragment != null) {
				beginTransaction.hide(qian_fragment);
			}
			beginTransaction.add(id, fragment).commit();
		}
		// Recording the tag and the current fragment after commit lets the next call hide this
		// one.
		keySet.add(tage);
		qian_fragment = fragment;
	}
	public static ll_Message_a_logIn getLogInMessage() {
		return a_logIn;
	}
	/**
	 * Clears every page flag and the menu flag together.
	 */
	private void setIsBooleanFlase(){
		isMenu = false;
		isHome = false;
		isNews = false;
		isPaple = false;
		isOnline = false;
		isAllVideo = false;
		isTicher = false;
		isPlay = false;
		isBook = false;
	}
	// 用于返回拦截处理的回调方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back on a secondary page returns to home instead of leaving.
			if(isOnline||isAllVideo||isTicher||isPlay||isBook){
				setIsBooleanFlase();
				replaceHome();
				return true;
			}
			if (isMenu) {
				menu.toggle();
				return true;
			} else {
				// Exit needs two back presses within 2000 ms, e.g. presses at 10,000 and 11,500 ms
				// are 1,500 apart, so clearAll runs and the press falls through to the default
				// handling; a slower second press only shows the toast again and restarts the
				// timer.
				long now = System.currentTimeMillis();
				if ((now - time) <= 2000) {
					clearAll();
				} else {
					Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					time = now;
					return true;
				}
			}
			break;

		}
		return super.onKeyDown(keyCode, event);
	}
	/** 点击了menu后接受以下监听 */
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View view) {
			switch (view.getId()) {
			case R.id.title_leftImage:
				// The flag is set here as well as in the menu's open listener, so a back press
				// right after the tap closes the menu.
				isMenu = true;
				menu.showMenu();
				break;
			}
		}
	};
	
	/** 
	 * @Title: notifyMessage 
	 * @Description: 用于通知数据修改
	 * @return void 
	 */ 
	public static void notifyMessage(){
		// Calls the static refresh on the menu and both profile fragments so every one of them
		// reloads the user info.
		FragmentMenu.setUserInfo();
		FragmentSelfStudent.setUserInfo();
		FragmentSelftTicher.setUserInfo();
	}
}
