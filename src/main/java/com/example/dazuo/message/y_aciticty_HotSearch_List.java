/*
 * One hot-search entry: a single keywords string.
 */
package com.example.dazuo.message;

/**
 * 一个热门关键字
 */
public class y_aciticty_HotSearch_List {
	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
}
