/*
 * Shows the quiz outcome as a list with one row per question, from 1 to the stored totalsize. Each
 * row is built from the question number, the right answer and the correct-or-wrong label that the
 * exam screens saved under 1-based keys. The submit button and the back icon both only close the
 * screen.
 */
package com.example.dazuo.activity.childeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.y_Adpater_list_result;
import com.example.dazuo.util.y_PrefsUtil;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题结果
 */
public class ActivityExam_Result extends BaseActivity
{
	private ListView list;
	private y_Adpater_list_result adapter;
	private Button tijiao;
	private ArrayList<HashMap<String, String>> date = new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void setDefaultMessage()
	{
		setContentView(R.layout.y_activity_result);
	}
	
	@Override
	protected void initView()
	{
		list = (ListView) findViewById(R.id.list_result);
		tijiao = (Button) findViewById(R.id.submit);
		tijiao.setOnClickListener(this);
		
	}
	
	@Override
	protected void setAfterMrssage()
	{
		setTiltMessage("答题结果", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		// totalsize is the question count stored when the exam was fetched; with the default of
		// zero the loop adds no rows.
		int size = y_PrefsUtil.getValue(context, "totalsize", 0);
		for (int i = 1; i <= size; i++)
		{
			HashMap<String, String> map=new HashMap<String, String>();
			// Row keys timu, title and result are what y_Adpater_list_result receives, each read
			// with an empty default.
			map.put("timu", y_PrefsUtil.getValues(context, "exam"+i, ""));
			map.put("title", y_PrefsUtil.getValues(context, "right"+i, ""));
			map.put("result", y_PrefsUtil.getValues(context, "isright"+i, ""));
			date.add(map);
		}
	    adapter=new y_Adpater_list_result(context, date);
		list.setAdapter(adapter);
		
		
	}
	
	@Override
	protected void setEndMessage()
	{
		
	}
	
	
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface()
	{
		public void myOnClick(View v)
		{
			finish();
		}
	};
	
	@Override
	protected void myOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.submit:
				finish();
				break;
			default:
				break;
		}
	}
	
}
