/*
 * Holds a catname string and a y_Message_Video_KeyDataNum, each behind a plain getter and setter.
 * It is the object reached through y_Message_Video_List.getKeyNum.
 */
package com.example.dazuo.message;

public class y_Message_Video_KeyNum {

	private y_Message_Video_KeyDataNum keyDataNum;
	private String catname;
	public y_Message_Video_KeyDataNum getKeyDataNum() {
		return keyDataNum;
	}

	public void setKeyDataNum(y_Message_Video_KeyDataNum keyDataNum) {
		this.keyDataNum = keyDataNum;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}


}
