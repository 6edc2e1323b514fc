/*
 * Holds the reminder-list answer as a small bean tree: the root keeps one Data, and Data keeps the
 * page counters and an array of y_TipCourse_list rows.
 */
package com.example.dazuo.adapter.chldeAdapter;

/**
 * 开课提醒列表 (Courses/getRemindList), parsed with fastjson.
 */
public class y_TipCourse {
	/**
	 * Stays null until setData runs, so callers check it before reading the page or the rows.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private int page;
		private int pagenum;
		private y_TipCourse_list[] list;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPagenum() {
			return pagenum;
		}

		public void setPagenum(int pagenum) {
			this.pagenum = pagenum;
		}

		public y_TipCourse_list[] getList() {
			return list;
		}

		public void setList(y_TipCourse_list[] list) {
			this.list = list;
		}
	}
}
