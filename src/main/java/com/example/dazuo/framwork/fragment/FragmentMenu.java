/*
 * Shows the side menu: the logged-in user's avatar, name and score read from ActivityMain.a_logIn,
 * a list of entries that each switch the main content, a logout button, and an avatar tap that
 * opens ActivityComplete. The user views are static so that setUserInfo can refresh them from
 * anywhere. This works only after initView has run on an instance.
 */
package com.example.dazuo.framwork.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityComplete;
import com.example.dazuo.activity.ActivityLogIn;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.adapter.ll_Adapter_Menu_listView;
import com.example.dazuo.data.ll_DataUtil;
import com.example.dazuo.message.ll_Message_a_logIn;
import com.example.dazuo.message.ll_Message_m_item;
import com.example.dazuo.view.ll_MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FragmentMenu extends BaseFragment {

	private ListView listView;
	private ll_Adapter_Menu_listView adapter_menuItem;
	private ArrayList<ll_Message_m_item> arrayData;
	private ActivityMain activityMain;
	/**
	 * These static fields point at the views of the last instance whose initView ran.
	 */
	private static TextView userNameTxt;// 用户名
	private static TextView userCouse;// 用户积分
	private static ImageView headImage;// 头像
	private static ll_Message_a_logIn a_logIn;
	private ll_MyTextView z_xiao;// 注销按钮

	@Override
	protected void setDeafaultMessage() {
		this.setContentView(R.layout.ll_fragment_menulayout);
			arrayData = ll_DataUtil.getInstace().getMenuItem_ListViewMessage();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.fragmentMenu_ListView);
		userNameTxt = (TextView) findViewById(R.id.f_m_nameText);
		userCouse = (TextView) findViewById(R.id.f_m_couseText);
		headImage = (ImageView) findViewById(R.id.f_m_headImage);
		z_xiao = (ll_MyTextView) findViewById(R.id.f_m_Zhu_x_MyText);
		z_xiao.setMyInterface(myTextClickListener);
	}

	@Override
	protected void setAfterMessage() {
		adapter_menuItem = new ll_Adapter_Menu_listView(context, arrayData);
		activityMain = (ActivityMain) context;
		// ActivityMain.a_logIn must already hold data.userInfo when this runs, because its fields
		// are read below with no null check.
		a_logIn = ActivityMain.a_logIn;
		System.out.println(a_logIn.data.userInfo.headUrl+"=============");
		ImageLoader.getInstance().displayImage(a_logIn.data.userInfo.headUrl,
				headImage);
		userNameTxt.setText(a_logIn.data.userInfo.userName);
		String score = a_logIn.data.userInfo.score;
		// A missing score is shown as "积分: 0".
		if(score == null)
			score = "0";
		userCouse.setText("积分: " + score);
		headImage.setOnClickListener(this);
	}

	@Override
	protected void setEndMessage() {
		listView.setAdapter(adapter_menuItem);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions must follow the order of the items from ll_DataUtil; a position above
				// 7 switches nothing but still closes the menu.
				switch (position) {
				case 0:
					activityMain.replaceHome();
					break;
				case 1:
					activityMain.replaceNews();
					break;
				case 2:
					activityMain.replaceMySelf();
					break;
				case 3:
					activityMain.replaceOnline();
					break;
				case 4:
					activityMain.replaceAllVideo();
					break;
				case 5:
					activityMain.replaceMin_shc();
					break;
				case 6:
					activityMain.replacePlay();
					break;
				case 7:
					activityMain.replaceBook();
					break;
				}
				// The menu closes after every item tap.
				activityMain.closeMenu();
			}
		});
	}
	/**
	 * Unlike setAfterMessage, this picks the avatar source by type: Type 1 loads headUrl, while
	 * any other type shows the ActivityMain.topImage bitmap.
	 */
	public static void setUserInfo(){
		a_logIn = ActivityMain.a_logIn;
		userNameTxt.setText(a_logIn.data.userInfo.userName);
		String score = a_logIn.data.userInfo.score;
		if(score == null)
			score = "0";
		userCouse.setText("积分: " + score);
		if(a_logIn.data.userInfo.Type == 1)
			ImageLoader.getInstance().displayImage(a_logIn.data.userInfo.headUrl,
					headImage);
		else{
			headImage.setImageBitmap(ActivityMain.topImage);
		}
	}

	ll_MyTextView.MyInterface myTextClickListener = new ll_MyTextView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			switch (v.getId()) {
			case R.id.f_m_Zhu_x_MyText:
				Intent intent = new Intent(context, ActivityLogIn.class);
				// The login screen receives "isLogIn" set to "0".
				intent.putExtra("isLogIn", "0");
				BaseActivity.startAnimaActivity(intent, context);
				// ActivityMain is finished after the login screen is started, so the back key does
				// not return to the menu.
				activityMain.finish();
				break;
			}
		}
	};

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.f_m_headImage:
			Intent intent = new Intent(context, ActivityComplete.class);
			// The avatar URL comes from the a_logIn set by the last call to setAfterMessage or
			// setUserInfo.
			intent.putExtra("url", a_logIn.data.userInfo.headUrl);
			BaseActivity.startAnimaActivity(intent, context);
			break;
		}
	}
}
