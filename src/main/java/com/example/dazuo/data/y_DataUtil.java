/*
 * Generates placeholder lists of ten book rows and ten course-reminder maps, served by a lazily
 * created single instance. The loop index is appended to each text so the rows differ.
 */
package com.example.dazuo.data;

import com.example.dazuo.message.childe_m_shc_listview.y_Book_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class y_DataUtil {
	private static y_DataUtil instace = null;

	public static y_DataUtil getInstace() {
		if (instace == null) {
			instace = new y_DataUtil();
		}
		return instace;
	}

	private y_DataUtil() {
	}
	/**
	 * 图书列表数据
	 * @return
	 */
	public ArrayList<y_Book_ListView> getbook_list() {
		ArrayList<y_Book_ListView> book_list = new ArrayList<y_Book_ListView>();
		for ( int i = 0; i < 10; i++) {
			y_Book_ListView book_listView = new y_Book_ListView();
			book_listView.setAuthor("周唯丽"+i);
			book_listView.setContent("麻烦是说“yes”太快，说“no”太慢,ohmyload"+i);
			book_listView.setPic("2130837771");
			// The index is appended as an extra digit, so row 3's price ends in 17.93.
			book_listView.setPrice("￥:17.9"+i);
			book_listView.setTitle("别让麻烦不好意思"+i);
			book_list.add(book_listView);
		}
		
		return book_list;
	}
	/**
	 * 课程提醒列表数据
	 * @return
	 */
	public ArrayList<Map<String, String>> gettipcourse(){
		ArrayList<Map<String, String>> arraylists = new ArrayList<Map<String, String>>();
		for ( int i = 0; i < 10; i++) {
			// Each reminder is a map keyed "title" and "date", and consumers must read those exact
			// keys.
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "怎么更高效的利用时间"+i);
			map.put("date", "2015-08-12 13:3"+i);
			arraylists.add(map);
		}
		return arraylists;
	}
}
