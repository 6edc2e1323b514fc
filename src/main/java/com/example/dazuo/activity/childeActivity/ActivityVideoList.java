/*
 * Shows a pull-to-refresh grid of videos for a tag or a user, chosen by the "type" extra, and
 * opens ActivityVideo on tap. initdata posts to the list URL on a background thread through
 * HttpUtil with request code 100. The success callback rebuilds the date list of string maps and
 * signals the Handler, which was created with the activity. The Handler closes the dialog and the
 * pull indicator and sets a new adapter. A video whose iscount is "0" first asks the user to
 * confirm its point cost, then lowers the logged-in user's score in ActivityMain before playback.
 */
package com.example.dazuo.activity.childeActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.adapter.chldeAdapter.y_adapter_teacher_item;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher_list;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.y_CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 视频列表显示显示
 */
public class ActivityVideoList extends BaseActivity
{

	private PullToRefreshGridView mGridView;// 自定义加载框架
	private y_adapter_teacher_item techer_item;// 视频列表适配器
	Dialog alertDialog;
	/**
	 * A pull refresh sets this false so initdata skips the progress dialog once; initdata sets it
	 * back to true.
	 */
	private boolean isShowDialog = true;// 是否显示加载框

	private String title;
	private String id;
	private Bundle bundle;
	/**
	 * Holds the last parsed response and keeps its previous value if parsing throws.
	 */
	private y_Teacher teacher = new y_Teacher();// 接受的
	/**
	 * One map per video with string keys img, id, uid, url, num, name, scode and iscount; the
	 * adapter and the click handler both read it by position.
	 */
	private ArrayList<Map<String, String>> date = new ArrayList<Map<String, String>>();

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface()
	{

		@Override
		public void myOnClick(View v)
		{
			finish();
		}
	};

	// 绑定界面
	Handler handler = new Handler(new Handler.Callback()
	{
		@SuppressLint("ResourceAsColor")
		@Override
		public boolean handleMessage(Message msg)
		{
			// Every message closes the dialog and ends the pull animation, including failure codes
			// with no case of their own.
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}

			stopPull();
			switch (msg.what)
			{
			case 1044736:// 获取数据成功
				techer_item = new y_adapter_teacher_item(context,
						date);
				// A new adapter is built over the same date list on each successful load.
				mGridView.setAdapter(techer_item);
				break;
			case 16719873:
				y_CustomToast.showToast(context, "关注失败,请检查网络");
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	@Override
	protected void setDefaultMessage()
	{
		setContentView(R.layout.y_activity_teacher_video_list);
	}

	@Override
	protected void initView()
	{
		mGridView = (PullToRefreshGridView) findViewById(R.id.teacher_GridViews);
		date.clear();
		// Clearing the rows and the adapter first means no stale items show while the first
		// request runs.
		mGridView.setAdapter(null);
		// 获取数据
		initdata();
		mGridView.setOnItemClickListener(new grideClick());

		// 刷新
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView)
			{
				isShowDialog = false;
				initdata();
			}
		});
	}

	@Override
	protected void setAfterMrssage()
	{
		// Needs a Bundle with "title", and with "type" and "id" for createMap; without extras this
		// line throws.
		bundle = getIntent().getExtras();
		title = bundle.getString("title");
		setTiltMessage(title, true, true, false, interface1, null, null);

	}

	@Override
	protected void setEndMessage()
	{

		title_Left.setImageResource(R.drawable.icon_back);// 修改返回的图标

	}

	// 创建hashmap
	private HashMap<String, String> createMap()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// A type of "1", as sent by ActivityVideoMore, sends the id as tagId; any other type sends
		// it as uid.
		if (getIntent().getExtras().getString("type").equals("1"))
		{
			map.put("tagId", getIntent().getExtras().getString("id"));
		}
		else
		{
			map.put("uid", getIntent().getExtras().getString("id"));
		}

		return map;
	}

	class grideClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long itemId)
		{
			// 判断是否已经消耗积分
			if (date.get(position).get("iscount").equals("0"))
			{
				// Only videos with iscount "0" ask for confirmation; the dialog shows the scode
				// value as the point cost.
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage(
								"观看此视频需要消耗"
										+ date.get(position).get("scode") + "积分")
						.setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = new Intent(context,
										ActivityVideo.class);
								Bundle bundle = new Bundle();
								// 封装参数传递到下一个界面。
								bundle.putString("id",
										date.get(position).get("id"));
								bundle.putString("videourl",
										date.get(position).get("url"));
								intent.putExtras(bundle);
								// 消耗积分
								int ss = Integer.parseInt(ActivityMain.a_logIn.data.userInfo.score);
								// The cost is subtracted locally: a score of "120" and an scode of
								// "30" leave "90". Both strings must parse as integers or parseInt
								// throws. Type is set to 1 and notifyMessage runs before the
								// player starts.
								int code = Integer.parseInt(date.get(position).get(
										"scode"));
								int result = ss - code;

								ActivityMain.a_logIn.data.userInfo.score = result + "";
								ActivityMain.a_logIn.data.userInfo.Type = 1;
								ActivityMain.notifyMessage();

								startActivity(intent);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}).show();
			}
			else
			{
				// Other videos open at once with the same id and videourl extras.
				Intent intent = new Intent(context, ActivityVideo.class);
				Bundle bundle = new Bundle();
				// 封装参数传递到下一个界面。
				bundle.putString("id", date.get(position).get("id"));
				bundle.putString("videourl", date.get(position).get("url"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Only request 100 rebuilds date; the list is cleared first, so a refresh replaces the rows
	 * rather than appending to them.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess()
	{
		@Override
		public void sucessListener(int requestCode, String jsonString)
		{
			try
			{
				// 解析数据
				teacher = JSON.parseObject(jsonString, y_Teacher.class);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			if (requestCode == 100)
			{
				// 清空数据源
				date.clear();
				// Each entry becomes one map; numeric fields are turned into strings by
				// concatenation, so every consumer reads them as text.
				y_Teacher_list[] number = teacher.getData().getList();
				for (int i = 0; i < number.length; i++)
				{
					Map<String, String> map = new HashMap<String, String>();
					map.put("img", number[i].getPic());
					map.put("id", number[i].getId());
					map.put("uid", number[i].getUid());
					map.put("url", number[i].getVideoUrl());
					map.put("num", number[i].getPlayCount() + "");
					map.put("name", number[i].getTitle());
					map.put("scode", number[i].getScore() + "");
					map.put("iscount", number[i].getIsDiscount() + "");
					date.add(map);
				}

				// 获取数据成功
				handler.sendEmptyMessage(1044736);
			}
			else if (requestCode == 200)
			{
				// 关注成功
				handler.sendEmptyMessage(1044992);
			}
		}
	};
	/**
	 * Maps failures to Handler codes by request code; a "0xff100" message comes first and gets its
	 * own code.
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error()
	{
		@Override
		public void errorListener(int requestCode, String simpleMessage)
		{
			if (null != simpleMessage && simpleMessage.equals("0xff100"))
			{
				handler.sendEmptyMessage(1044752);
			}
			else
			{
				if (requestCode == 100)
				{
					handler.sendEmptyMessage(16715777);
				}
				if (requestCode == 200)
				{
					handler.sendEmptyMessage(16719873);
				}
			}
		}
	};

	@Override
	protected void myOnClick(View v)
	{
	}

	private void stopPull()
	{
		mGridView.onRefreshComplete();
	}

	/***
	 * 获取数据
	 */
	private void initdata()
	{
		// A refresh clears isShowDialog for one call; setting it back right after means the next
		// plain load shows the dialog again.
		if (isShowDialog)
		{
			createProgressDialog("正在获取数据...", "正在获取数据...");
		}
		isShowDialog = true;
		// 获取数据
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Request code 100 ties this call to the list branches in sucess and error.
				HttpUtil.getInstace().getPostHttp(true, false, context,
						100, DataHttpConnation.getInstace().Q_bu_sp,
						createMap(), sucess, error);
			}
		}).start();
	}
}
