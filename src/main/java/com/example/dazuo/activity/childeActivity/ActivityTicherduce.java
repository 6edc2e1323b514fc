/*
 * Shows one teacher's name and fan count over a banner pager, and leads on to that teacher's video
 * list. setEndMessage picks the pager adapter from the ads when any exist, sizes the number
 * indicator from that adapter's count, and moves the indicator as pages change. The video row
 * passes the same uid and shown name on to ActivityVideoList.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.ll_AdapterHomePager;
import com.example.dazuo.adapter.ll_AdapterHomePager_http;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.message.ll_Message_Ggao;
import com.example.dazuo.view.ll_Bottom_NumberMenuView;
import com.example.dazuo.view.ll_MyImageView;

/**
 * 名师介绍: the teacher of the "message" extra (ll_saveTcherMessage), under the banner ads of the
 * optional "gGao" extra (the local picture without it). The video row opens the teacher's videos.
 */
public class ActivityTicherduce extends BaseActivity {

	private ViewPager viewPager;
	private ll_Bottom_NumberMenuView numberMenuView;
	private TextView name;
	private TextView fans;
	private LinearLayout videoRow;
	private ll_saveTcherMessage message;
	private ll_Message_Ggao gGao;
	/**
	 * The local banner used when no ads arrive; its length sets the indicator count, here 1.
	 */
	private int[] images = { R.drawable.ms_02 };

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_ticher_d_layout);
		// The extra is required: the title, the fan count and the video row all read it.
		message = (ll_saveTcherMessage) getIntent().getSerializableExtra("message");
		// ActivityFollow sends no ads.
		gGao = (ll_Message_Ggao) getIntent().getSerializableExtra("gGao");
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.actiivty_ticher_duce_ImageView);
		numberMenuView = (ll_Bottom_NumberMenuView) findViewById(R.id.actiivty_ticher_dice_numberMenuView);
		name = (TextView) findViewById(R.id.a_t_message_t1);
		fans = (TextView) findViewById(R.id.a_t_message_t2);
		videoRow = (LinearLayout) findViewById(R.id.liear_one);
		videoRow.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		// ActivityFollow sends the teacher's uid only, without the name.
		String title = message.userName != null ? message.userName : "名师介绍";
		setTiltMessage(title, true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		name.setText(title);
		// A missing fan count shows 0 rather than the text null.
		fans.setText("粉丝: " + (message.fans != null ? message.fans : "0"));
	}

	@Override
	protected void setEndMessage() {
		PagerAdapter adapter;
		// An empty ad list falls back to the local picture, so the pager never has zero pages.
		if (gGao != null && gGao.data != null && gGao.data.list.size() > 0) {
			adapter = new ll_AdapterHomePager_http(context, gGao);
		} else {
			adapter = new ll_AdapterHomePager(context, images);
		}
		viewPager.setAdapter(adapter);
		// The indicator's size comes from the adapter actually set, e.g. three ads give a count of
		// 3 and the fallback a count of 1.
		numberMenuView.setCount(adapter.getCount());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator on the page the user swiped to; scroll progress is not
				// shown.
				numberMenuView.setPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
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
		case R.id.liear_one:
			// As FragmentTeacher opens a teacher's videos: the uid, the name and type "2".
			Intent intent = new Intent(context, ActivityVideoList.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", message.uid);
			// The title is the text shown, so it is 名师介绍 when the extra has no userName.
			bundle.putString("title", name.getText().toString());
			bundle.putString("type", "2");
			intent.putExtras(bundle);
			startAnimaActivity(intent, context);
			break;
		default:
			break;
		}
	}
}
