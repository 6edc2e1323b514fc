/*
 * Shows every tag of one video category in a grid and opens ActivityVideoList for the tapped tag.
 * The category arrives as the Serializable extra "lists". setAfterMrssage copies each tag's pic,
 * id and title into string maps for y_Adapter_RoleMore_GridView. The click handler reads the tag
 * straight from serInfo by grid position, so the map order must match serInfo.tags.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.y_Adapter_RoleMore_GridView;
import com.example.dazuo.message.childe_m_shc_listview.y_Role_list_adpater;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多显示,获取视频列表 type == 1 获取视频列表
 */
public class ActivityVideoMore extends BaseActivity
{
	private GridView roleView;
	private TextView title_role;// 类别标题

	private y_Role_list_adpater.Data.List serInfo;// 更多信息
	private y_Adapter_RoleMore_GridView rolemore;// 适配器更多
	private ArrayList<Map<String, String>> date = new ArrayList<Map<String, String>>();

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface()
	{
		@Override
		public void myOnClick(View v)
		{
			finish();
		}
	};

	@Override
	protected void setDefaultMessage()
	{
		setContentView(R.layout.y_allvideo_more);
	}

	@Override
	protected void initView()
	{
		roleView = (GridView) findViewById(R.id.gridView_image);
		title_role = (TextView) findViewById(R.id.title_role);

		// The listener reads serInfo, which is filled later in setAfterMrssage, before any tap can
		// happen.
		roleView.setOnItemClickListener(new tagClick());
	}

	@Override
	protected void setAfterMrssage()
	{
		setTiltMessage("更多", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);

		// Needs the "lists" extra; without it serInfo is null and the next line throws.
		serInfo = (y_Role_list_adpater.Data.List) getIntent().getSerializableExtra("lists");

		title_role.setText(serInfo.videType);

		// Keys images, image_id and image_title are what the grid adapter reads; the numeric id is
		// stored as a string.
		for (int i = 0; i < serInfo.tags.size(); i++)
		{
			// 将数据封装在HashMap中传递到Gridview中显示
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("images", serInfo.tags.get(i).pic);
			map.put("image_id", serInfo.tags.get(i).id + "");
			map.put("image_title", serInfo.tags.get(i).title);
			date.add(map);
		}

		// 使用适配器
		rolemore = new y_Adapter_RoleMore_GridView(ActivityVideoMore.this,
				date);
		roleView.setAdapter(rolemore);
	}

	@Override
	protected void setEndMessage()
	{
	}

	@Override
	protected void myOnClick(View v)
	{
	}

	/**
	 * Starts the list screen with type "1", which ActivityVideoList turns into a tagId filter, and
	 * uses the tag's title as the screen title.
	 */
	class tagClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			Intent intent = new Intent(context, ActivityVideoList.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", serInfo.tags.get(position).title);
			bundle.putString("type", "1");
			bundle.putString("id", serInfo.tags.get(position).id + "");
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
