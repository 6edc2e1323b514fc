/*
 * Bean for one role-list row with num, title and a GoodTags list. The list is stored as given, not
 * copied, and stays null until set.
 */
package com.example.dazuo.message;

import java.util.ArrayList;

/**
 * 角色列表的一行：序号、分类名和它的标签
 */
public class GOODS {
	private String num;
	private String title;
	private ArrayList<GoodTags> tags;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<GoodTags> getTags() {
		return tags;
	}

	public void setTags(ArrayList<GoodTags> tags) {
		this.tags = tags;
	}
}
