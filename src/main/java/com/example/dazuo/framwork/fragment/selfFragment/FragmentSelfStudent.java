/*
 * Shows the user's profile tab: photo, name, level and score above a menu list whose rows each
 * open their own activity. The menu rows come from ll_DataUtil, and the profile comes from a copy
 * cached in the host ActivityMain. If no copy is cached, the profile is fetched by uid with
 * request code 100 and stored back into ActivityMain. In both cases, message 1044736 to `handler`
 * fills the header. The header views are static, so the static setUserInfo can refresh them from
 * ActivityMain.a_logIn without a fragment instance. scoreChange maps the numeric score to a level
 * name.
 */
package com.example.dazuo.framwork.fragment.selfFragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityComplete;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.childeActivity.ActivityIntegral;
import com.example.dazuo.activity.childeActivity.ActivityMypoints;
import com.example.dazuo.adapter.ll_Adapter_f_mySelf_listView;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.ll_DataUtil;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.message.ll_Message_mySelf_listView;
import com.example.dazuo.message.ll_Message_self;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentSelfStudent extends BaseFragment {

	/**
	 * These views are static so setUserInfo can reach them. They stay null until initView first
	 * runs, and after that they point at the most recently inflated layout.
	 */
	private static ImageView imageTopPhoto;

	private static TextView userName;
	private static TextView dengji;
	private static TextView score;

	private TableLayout tableone;

	private ListView listView;
	private ll_Adapter_f_mySelf_listView listViewAdapter;
	private ArrayList<ll_Message_mySelf_listView> arrayList;
	private ActivityMain activityMain;
	private ll_Message_self selfMessage;

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.ll_fragment_myself);
		arrayList = ll_DataUtil.getInstace().getMySelft_ListViewMessage();
		activityMain = (ActivityMain) context;
		// The profile is cached in the activity, so a recreated fragment can skip the network
		// request.
		selfMessage = activityMain.getSelfMessage();
	}

	@Override
	protected void initView() {

		listView = (ListView) findViewById(R.id.f_mySelf_listView);
		imageTopPhoto = (ImageView) findViewById(R.id.fragment_mySelft_topPhoto);

		userName = (TextView) findViewById(R.id.fragment_mySelft_userName);
		// Note the crossed binding: score holds the view with the level id, and dengji holds the
		// view with the score id. myOnClick dispatches by view id, while the handler sets each
		// view's text through the field.
		score = (TextView) findViewById(R.id.fragment_mySelft_level);
		dengji = (TextView) findViewById(R.id.fragment_mySelft_score);
		tableone = (TableLayout) findViewById(R.id.tableone);

		score.setOnClickListener(this);
		dengji.setOnClickListener(this);
	}

	@Override
	protected void setAfterMessage() {
		listViewAdapter = new ll_Adapter_f_mySelf_listView(context, arrayList);
		imageTopPhoto.setOnClickListener(this);
		listView.setOnItemClickListener(clickListener);
		// With a cached profile, the header is filled at once through the same message the network
		// path uses, so both paths share one rendering step.
		if (selfMessage == null) {
			createProgressDialog("正在获取用户信息", "正在获取用户信息....");
			new Thread(new Runnable() {

				@Override
				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					// The uid is read from the login data held by ActivityMain, which must already
					// be present when this thread runs.
					map.put("uid", activityMain.getUserInfo().data.userInfo.uid);
					HttpUtil.getInstace().getPostHttp(true, false, context,
							100, DataHttpConnation.getInstace().H_qu_yhdl, map,
							sucess, error);
				}
			}).start();
		} else {
			handler.sendEmptyMessage(1044736);
		}
	}

	@Override
	protected void setEndMessage() {
		listView.setAdapter(listViewAdapter);
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_mySelft_topPhoto:
			Intent intent = new Intent(context, ActivityComplete.class);
			// Before the profile has come (or when its request failed) the form opens without the
			// photo's url.
			intent.putExtra("url", selfMessage == null ? null : selfMessage.data.info.hederUrl);
			// Any of the three click targets opens its screen with the shared transition helper.
			BaseActivity.startAnimaActivity(intent, context);
			break;

		case R.id.fragment_mySelft_score:
			Intent in = new Intent(context, ActivityIntegral.class);
			BaseActivity.startAnimaActivity(in, context);
			break;
		case R.id.fragment_mySelft_level:
			Intent ins = new Intent(context, ActivityMypoints.class);
			BaseActivity.startAnimaActivity(ins, context);
			break;
		}
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Toast.makeText(context, "position:" + position, Toast.LENGTH_SHORT).show();
			// Each menu entry carries the activity class it opens, and position indexes arrayList
			// directly because this list has no header.
			Intent intent = new Intent(context, arrayList.get(position).intentClass);
			BaseActivity.startAnimaActivity(intent, context);
		}
	};

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1044752:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 1044736:
				// The photo comes from the fetched profile, while the name, score and level are
				// read from the login data in ActivityMain.a_logIn.
				ImageLoader.getInstance().displayImage(selfMessage.data.info.hederUrl, imageTopPhoto);
				dengji.setText("等级:"
						+ scoreChange(ActivityMain.a_logIn.data.userInfo.score));
				userName.setText(ActivityMain.a_logIn.data.userInfo.userName);

				// A missing score is shown as 0. scoreChange gives 百姓 for null in the same way,
				// because parsing null throws.
				String s = ActivityMain.a_logIn.data.userInfo.score == null ? "0"
						: ActivityMain.a_logIn.data.userInfo.score;
				score.setText("积分:" + s);

				break;
			case 1044737:// 错误了
				Toast.makeText(context, "请求个人信息出错", Toast.LENGTH_SHORT).show();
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

			// The profile is saved into the activity before the header is drawn, so later
			// fragments reuse it.
			if (requestCode == 100) {
				Gson gson = new Gson();
				selfMessage = gson.fromJson(result, ll_Message_self.class);
				activityMain.setSelfMessage(selfMessage);
				handler.sendEmptyMessage(1044736);
			}
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// A failed profile request with the string "0xff100" as its result sends both the
			// network toast and the profile-error toast.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			}
			if (requestCode == 100) {
				handler.sendEmptyMessage(1044737);
			}
		}
	};

	// 0~100 百姓
	// 100~400秀才
	// 400~1000举人
	// 1000~5000贡士
	// 5000~15000进士
	// 15000~35000探花
	// 35000~60000榜眼
	// >=60000状元
	private static String scoreChange(String sc) {

		// Each range check overwrites s in turn, so the last matching check wins. A score of 100
		// passes the first two checks and ends as 秀才, 450 ends as 举人, and a negative number
		// matches nothing and stays 百姓. Text that is not a number is caught and also gives 百姓.
		try {
			int score = Integer.parseInt(sc);
			String s = "百姓";
			if (score >= 0 && score <= 100) {
				s = "百姓";
			}
			if (score >= 100 && score < 400) {
				s = "秀才";
			}
			if (score >= 400 && score < 1000) {
				s = "举人";
			}
			if (score >= 1000 && score < 5000) {
				s = "贡士";
			}
			if (score >= 5000 && score < 15000) {
				s = "进士";
			}
			if (score >= 15000 && score < 35000) {
				s = "探花";
			}
			if (score >= 35000 && score < 60000) {
				s = "榜眼";
			}
			if (score >= 60000) {
				s = "状元";
			}
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "百姓";
	}

	/**
	 * Each view is updated only if it has been bound, so this can be called before the tab is
	 * shown; it still needs ActivityMain.a_logIn to be set. When userInfo.Type is 1, the photo is
	 * loaded from headUrl; any other type uses the bitmap held in ActivityMain.topImage.
	 */
	public static void setUserInfo() {
		ll_Message_a_logIn a_logIn = ActivityMain.a_logIn;
		if (userName != null) {
			userName.setText(a_logIn.data.userInfo.userName);
		}
		if (score != null) {
			String s = ActivityMain.a_logIn.data.userInfo.score == null ? "0"
					: ActivityMain.a_logIn.data.userInfo.score;
			score.setText("积分:" + s);
		}
		if (dengji != null) {
			dengji.setText("等级:"
					+ scoreChange(ActivityMain.a_logIn.data.userInfo.score));
		}
		if (imageTopPhoto != null) {
			if (a_logIn.data.userInfo.Type == 1) {
				ImageLoader.getInstance().displayImage(
						a_logIn.data.userInfo.headUrl, imageTopPhoto);
			} else {
				imageTopPhoto.setImageBitmap(ActivityMain.topImage);
			}
		}
	}
}
