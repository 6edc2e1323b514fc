/*
 * Bean for one reminder row: two strings behind accessors, null until set, with no check on the
 * time format.
 */
package com.example.dazuo.adapter.chldeAdapter;

/**
 * 一条开课提醒：课程名和上课时间
 */
public class y_TipCourse_list {
	private String title;
	private String tutionTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTutionTime() {
		return tutionTime;
	}

	public void setTutionTime(String tutionTime) {
		this.tutionTime = tutionTime;
	}
}
