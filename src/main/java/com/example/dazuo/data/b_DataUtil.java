/*
 * Supplies fixed sample data for list and grid screens, each method building a fresh ArrayList of
 * row objects from hard-coded parallel arrays. Within a method the arrays are read at the same
 * index, and one array's length sets the row count, so the others must be at least that long.
 * Nothing touches the network or storage. Every call returns equal content in a new list, so a
 * caller may change the returned list without affecting later calls.
 */
package com.example.dazuo.data;

import com.example.dazuo.R;
import com.example.dazuo.message.childeMessage.bb_MessageCollection_listView;
import com.example.dazuo.message.childeMessage.bb_MessageFollow_gridView;
import com.example.dazuo.message.childeMessage.bb_MessageMakeCourse_ListView;
import com.example.dazuo.message.childeMessage.bb_MessageMyCourse_GridView;
import com.example.dazuo.message.childeMessage.bb_MessageOpenCourse_ListView;
import com.example.dazuo.message.childeMessage.bb_MessageOrder_listView;
import com.example.dazuo.message.childeMessage.bb_MessageRact_listView;

import java.util.ArrayList;

public class b_DataUtil {
	
	/**
	 * Created lazily on the first getInstace call and never replaced once set.
	 */
	private static b_DataUtil instace;
	
	private b_DataUtil() {
	}
	
	public static b_DataUtil getInstace(){
		if (instace == null) {
			instace = new b_DataUtil();
		}
		return instace;
	}
	/**
	 * 我的-我的关注 gridView数据
	 * @return
	 */
	public ArrayList<bb_MessageFollow_gridView> getMyFollow_gridViewMessage(){
		
		// Each array holds eight entries. sourceId's length drives the loop, so adding a row means
		// adding to all three arrays at the same position.
		int[] sourceId = {
				R.drawable.gz_03,R.drawable.gz_03,R.drawable.gz_03,R.drawable.gz_03, 
				R.drawable.gz_03,R.drawable.gz_03,R.drawable.gz_03,R.drawable.gz_03
				};
		String[] courseName = {
				"课程名称","课程名称","课程名称","课程名称",
				"课程名称","课程名称","课程名称","课程名称"
				};
		String[] teacherName = {
				"刘老师","刘老师","刘老师","刘老师",
				"刘老师","刘老师","刘老师","刘老师"
				};
		
		ArrayList<bb_MessageFollow_gridView> list = new ArrayList<bb_MessageFollow_gridView>();
		
		for (int i = 0; i < sourceId.length; i++) {
			String c_name = courseName[i];
			String t_name = teacherName[i];
			int id = sourceId[i];
			// The constructor takes the image id, course name and teacher name in that order.
			bb_MessageFollow_gridView messageFollow_gridView = new bb_MessageFollow_gridView(id,c_name,t_name);
			list.add(messageFollow_gridView);
		}
		return list;	
	}
	/**
	 * 我的-我的收藏listView数据
	 * @return
	 */
	public ArrayList<bb_MessageCollection_listView> getMyCollection_listViewMessage(){
		
		// Three rows, with soursId bounding the loop. courseName, teacherName and timer each need
		// at least three entries, or the loop throws ArrayIndexOutOfBoundsException.
		int[] soursId = {
				R.drawable.dingdan,R.drawable.dingdan,R.drawable.dingdan
				};
		String[] courseName = {
				"一大大","二大大","三大大"
				};
		String[] teacherName = {
				"刘老师","陆老师","雷老师"
				};
		String[] timer = {
				"2015-9-10:15:30","2015-9-10:15:30","2015-9-10:15:30"
				};
		
		ArrayList<bb_MessageCollection_listView> list = new ArrayList<bb_MessageCollection_listView>();
		
		for (int i = 0; i < soursId.length; i++) {
			String c_name = courseName[i];
			String t_name = teacherName[i];
			String timer1 = timer[i];
			int id = soursId[i];
			bb_MessageCollection_listView messageFollow_listView = new bb_MessageCollection_listView(id,c_name,t_name,timer1);
			list.add(messageFollow_listView);
		}
		return list;	
	
	}
	/**
	 * 我的-我的订单listView数据
	 * @return
	 */
	public ArrayList<bb_MessageOrder_listView> getMyOrder_ListViewMessage(){
		// Six parallel arrays of three entries each, with only soursId setting the count. Each
		// order row takes one value from every array at the same index.
		int[] soursId = {
				R.drawable.dingdan,R.drawable.dingdan,R.drawable.dingdan
				};
		
		String[] nums = {"1","2","3"};
		String[] timer = {"2015-8-15","2015-8-20","2015-8-23"};
		String[] orderNos = {"1522247014555","1522247014556","1522247014557"};
		String[] prices = {"￥122.20","￥104.35","￥79.77"};
		String[] states = {"已发货","未发货","已完成"};
		
		ArrayList<bb_MessageOrder_listView> messageOr_listViews = new ArrayList<bb_MessageOrder_listView>();
		
		for (int i = 0; i < soursId.length; i++) {
			String num = nums[i];
			String time = timer[i];
			String orderNo = orderNos[i];
			String price = prices[i];
			String state = states[i];
			int id = soursId[i];
			bb_MessageOrder_listView messageOrder_listView = new bb_MessageOrder_listView(id, num, time, orderNo, price, state);
			messageOr_listViews.add(messageOrder_listView);
		}
		return messageOr_listViews;
	}
	
	/**
	 * 我的-我的课程gridView数据
	 * @return
	 */
	public ArrayList<bb_MessageMyCourse_GridView> getMyCourse_ListViewMessage(){
		// Builds bb_MessageMyCourse_GridView items. sourId's length gives six rows, so courseName
		// and teacherName need at least six entries.
		int[] sourId = {
				R.drawable.mycourse,R.drawable.mycourse,R.drawable.mycourse,
				R.drawable.mycourse,R.drawable.mycourse,R.drawable.mycourse
				};
		String[] courseName = {
				"课程名称","课程名称","课程名称",
				"课程名称","课程名称","课程名称"
				};
		String[] teacherName = {
				"罗老师","罗老师","罗老师","罗老师",
				"罗老师","罗老师"
				};
		ArrayList<bb_MessageMyCourse_GridView> list = new ArrayList<bb_MessageMyCourse_GridView>();
		
		for (int i = 0; i <  sourId.length; i++) {
			String c_name = courseName[i];
			String t_name = teacherName[i];
			int id = sourId[i];
			bb_MessageMyCourse_GridView messageFollow_gridView = new bb_MessageMyCourse_GridView(id, c_name, t_name);
			list.add(messageFollow_gridView);
		}
		return list;
	}
	
	/**
	 * 我的-开课提醒数据
	 * @return
	 */
	public ArrayList<bb_MessageOpenCourse_ListView> getOpenCourse_ListViewMessage(){
		// No image ids are used here, so coursName's length sets the count of three rows.
		String [] coursName = {"课程名称","课程名称","课程名称"};
		String[] timer = {"2015-9-15:17:00","2015-9-08:12:30","2015-9-20:14:00"};
		String[] teacherName = {"刘老师","罗老师","雷老师"};
		
		ArrayList<bb_MessageOpenCourse_ListView> messageOpen_listView = new ArrayList<bb_MessageOpenCourse_ListView>();
		
		for (int i = 0; i <  coursName.length; i++) {
			String c_name = coursName[i];
			String t_name = teacherName[i];
			String time = timer[i];
			// The constructor receives course name, time, teacher. This differs from the order in
			// which the arrays are declared, so keep the arguments in this order when editing.
			bb_MessageOpenCourse_ListView bb_MessageOpenCourse_ListView = new bb_MessageOpenCourse_ListView(c_name, time, t_name);
			messageOpen_listView.add(bb_MessageOpenCourse_ListView);
		}
		return messageOpen_listView;
	}
	
	/**
	 * 我的-预约课程数据
	 * @return
	 */
	public ArrayList<bb_MessageMakeCourse_ListView> getMakeCourse_ListViewMessage(){
		// Same data and shape as getOpenCourse_ListViewMessage, but each row is a
		// bb_MessageMakeCourse_ListView. Argument order is again name, time, teacher.
		String [] coursName = {"课程名称","课程名称","课程名称"};
		String[] timer = {"2015-9-15:17:00","2015-9-08:12:30","2015-9-20:14:00"};
		String[] teacherName = {"刘老师","罗老师","雷老师"};
		
		ArrayList<bb_MessageMakeCourse_ListView> messageMakeCourse_listView = new ArrayList<bb_MessageMakeCourse_ListView>();
		
		for (int i = 0; i <  coursName.length; i++) {
			String c_name = coursName[i];
			String t_name = teacherName[i];
			String time = timer[i];
			bb_MessageMakeCourse_ListView messageMakeCourse_listViews = new bb_MessageMakeCourse_ListView(c_name, time, t_name);
			messageMakeCourse_listView.add(messageMakeCourse_listViews);
		}
		return messageMakeCourse_listView;
	}
	
	/**
	 * 我的-答疑互动数据
	 * @return
	 */
	public ArrayList<bb_MessageRact_listView> getRact_ListViewMessage(){
		
		// Five rows, counted by mounts, so every array in this method must hold five entries.
		String[] mounts = {"1","1","1","1","1"};
		String[] questionNames = {"我想知道怎么和陌生人做朋友",
				"我想知道怎么和陌生人做朋友","我想知道怎么和陌生人做朋友","我想知道怎么和陌生人做朋友",
				"我想知道怎么和陌生人做朋友"};
		String[] timers = {"2015-2-3","2015-2-3","2015-2-3","2015-2-3","2015-2-3"};
		String[] answer = {"2","3","1","4","5"};
		
		ArrayList<bb_MessageRact_listView> ract_listViews = new ArrayList<bb_MessageRact_listView>();
		
		for (int i = 0; i < mounts.length; i++) {
			String mount = mounts[i];
			String questionName = questionNames[i];
			String timer = timers[i];
			String anewer = answer[i];
			// The last argument comes from the answer array, which gives each row a distinct value
			// while the other fields repeat.
			bb_MessageRact_listView ract_listView = new bb_MessageRact_listView(mount, questionName, timer,anewer);
			ract_listViews.add(ract_listView);
		}
		
		return ract_listViews;
	}
	
}
