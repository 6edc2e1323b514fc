/*
 * Bean for the hot-search response: a single data property holding the keyword list.
 */
package com.example.dazuo.message;

/**
 * 热门搜索关键字 (Courses/hotSearch), parsed with fastjson.
 */
public class y_aciticty_HotSearch {
	private y_aciticty_HotSearch_Data data;

	public y_aciticty_HotSearch_Data getData() {
		return data;
	}

	public void setData(y_aciticty_HotSearch_Data data) {
		this.data = data;
	}
}
