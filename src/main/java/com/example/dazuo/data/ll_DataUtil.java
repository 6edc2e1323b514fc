/*
 * Supplies data for the app's menus and news screens. One method parses a bundled JSON asset into
 * an object; the rest build row lists from hard-coded parallel arrays. The class is a lazily
 * created single instance reached through getInstace. The list builders pair arrays by index.
 * getNewsMessage picks which row type to build from an integer selector and returns the list as a
 * plain Object, which the caller must cast.
 */
package com.example.dazuo.data;

import android.content.Context;
import android.util.Log;

import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityCollection;
import com.example.dazuo.activity.childeActivity.ActivityFollow;
import com.example.dazuo.activity.childeActivity.ActivityMakeCourse;
import com.example.dazuo.activity.childeActivity.ActivityOrder;
import com.example.dazuo.message.childeMessage.ll_Message_Dazuo_listView;
import com.example.dazuo.message.childeMessage.ll_Message_Honr_listView;
import com.example.dazuo.message.childeMessage.ll_Message_Kaike_listView;
import com.example.dazuo.message.ll_Message_m_item;
import com.example.dazuo.message.ll_Message_min_shc_object;
import com.example.dazuo.message.ll_Message_mySelf_listView;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ll_DataUtil {
	
	private static ll_DataUtil instace;
	
	private ll_DataUtil() {
	}
	
	public static ll_DataUtil getInstace() {
		if (instace == null) {
			instace = new ll_DataUtil();
		}
		return instace;
	}
	/**
	 * 历史的最新的数据
	 * @return
	 */
	public ll_Message_min_shc_object getMin_shc_ListViewMessge(Context context){
		// Stays null, and is returned as null, when the asset cannot be opened or read. Only
		// IOException is caught, so a JSON parse error propagates to the caller.
		ll_Message_min_shc_object message_min_listView_object = null;

		try {
			InputStream is = context.getResources().getAssets().open("ming_shc.txt");
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			// readLine drops line terminators, so the lines are joined with nothing between them.
			// JSON parsing does not need the separators.
			while(true){
				String line = reader.readLine();
				if(line == null){
					break;
				}
				sb.append(line);
			}
			reader.close();
			String str = sb.toString();
			//将json数据转化成对象
			Gson gson = new Gson();
			message_min_listView_object = gson.fromJson(str, ll_Message_min_shc_object.class);
			
		} catch (IOException e) {
			// The failure is only logged under tag "time"; the caller receives null.
			Log.e("time", "解析失败");
		}
		return message_min_listView_object;
	}
	
	
	/*
	 * ListView中menu_item的资源
	 */
	public ArrayList<ll_Message_m_item> getMenuItem_ListViewMessage(){
		// Eight icons are paired by index with the eight names below, and menuIconId sets the
		// count.
		int[] menuIconId = {
				R.drawable.cd_07,R.drawable.consult,R.drawable.personal,
				R.drawable.ico_03,R.drawable.ico_06,R.drawable.ico_08,
				R.drawable.ico_10,R.drawable.book_ico_03
				};
		
		String[] menuName = {
				"主页","最新资讯","个人中心","在线直播","全部视频","名师荟萃","边玩边学","图书"
				};
		
		ArrayList<ll_Message_m_item> list = new ArrayList<ll_Message_m_item>();
		
		for (int i = 0; i < menuIconId.length; i++) {
			String Name = menuName[i];
			int Id = menuIconId[i];
			ll_Message_m_item message_m_item = new ll_Message_m_item(Name, Id);
			list.add(message_m_item);
		}
		return list;
	}
	
	/*
	 * myContainer界面的mySelf——listView的资源
	 */
	public ArrayList<ll_Message_mySelf_listView> getMySelft_ListViewMessage(){
		
		int[] mySelftId = {
				R.drawable.student_03,R.drawable.student_06,R.drawable.student_12,R.drawable.student_14
				};
		String[] mySelfName = {
				"我的订单","我关注的人","我的收藏","预约课程"
				};
		
		 // Activity classes aligned by index with the icons and names, so row i carries Intents[i]
		 // in its intentClass field.
		 Class<?>[] Intents = {
				 ActivityOrder.class,ActivityFollow.class,ActivityCollection.class,ActivityMakeCourse.class
		};
		 
		ArrayList<ll_Message_mySelf_listView> list = new ArrayList<ll_Message_mySelf_listView>();
		
		for (int i = 0; i < mySelftId.length; i++) {
			ll_Message_mySelf_listView listView = new ll_Message_mySelf_listView(mySelfName[i], mySelftId[i]);
			listView.intentClass = Intents[i];
			list.add(listView);
		}
		return list;
		
	}
	
	/**
	 * 首页最新资讯页面页面
	 * @return
	 */
	
	public Object getNewsMessage(int flage){
		//是最新资讯图片
		int[][] imageResources = {
				{R.drawable.msg_bg,R.drawable.pager1},
				{R.drawable.pager2},
				{R.drawable.pager3},
				};
		//标题数据源
		String[][] mainTexts = {
				{"hello 你好","热点热点"},
				{"开课信息"},
				{"大作为"}
				};
		//时间
		String[] dates = {
				"2015-09-17 17:48:19","2015-09-17 17:12:32",
				};
		// A raw ArrayList lets one variable hold any of the three row types; the element type
		// depends on flage.
		ArrayList listViewData = null; 
		// flage 0 builds two rows from imageResources[0] and mainTexts[0], each also taking
		// dates[i], and dates has exactly two entries to match. flage 1 and every other value
		// build one row from their own row of the arrays. Callers must pass 0, 1 or 2 to stay
		// within the array bounds.
		if (flage == 0) {
			listViewData = new ArrayList<ll_Message_Honr_listView>();
			for (int i = 0; i < imageResources[flage].length; i++) {
				ll_Message_Honr_listView message_listView = new ll_Message_Honr_listView();
				message_listView.setData(dates[i]);
				message_listView.setImageResouce(imageResources[flage][i]);
				message_listView.setTicher("老师:");
				// The summary is the title with a prefix. For example, the flage 1 row titled 开课信息
				// gets the summary [摘要]开课信息.
				message_listView.setZaiYao("[摘要]"+mainTexts[flage][i]);
				message_listView.setTitle(mainTexts[flage][i]);
				listViewData.add(message_listView);
				
			}
			return listViewData;
			//最新开课的信息
		}else if (flage == 1) {
			listViewData = new ArrayList<ll_Message_Kaike_listView>();
			for (int i = 0; i < imageResources[flage].length; i++) {
				ll_Message_Kaike_listView message_item_listView = new ll_Message_Kaike_listView();
				// Kaike rows start with their flag set to false.
				message_item_listView.setFlage(false);
				message_item_listView.setImageResoce(imageResources[flage][i]);
				message_item_listView.setTicher("老师:");
				message_item_listView.setZaiYao("[摘要]"+mainTexts[flage][i]);
				message_item_listView.setTitle(mainTexts[flage][i]);
				listViewData.add(message_item_listView);
			}
			return listViewData;
			//最新大作者
		}else {
			listViewData = new ArrayList<ll_Message_Dazuo_listView>();
			for (int i = 0; i < imageResources[flage].length; i++) {
				ll_Message_Dazuo_listView message_item_listView = new ll_Message_Dazuo_listView();
				message_item_listView.setImageResouce(imageResources[flage][i]);
				message_item_listView.setTicher("老师:");
				message_item_listView.setZaiYao("[摘要]"+mainTexts[flage][i]);
				message_item_listView.setTitle(mainTexts[flage][i]);
				listViewData.add(message_item_listView);
			}
			return listViewData;
		}
	}
}
