/*
 * Outer link of a chain: this class holds a y_Message_Video_List, which in turn holds a
 * y_Message_Video_KeyNum.
 */
package com.example.dazuo.message;

public class y_Message_Video_Data {
	private y_Message_Video_List list;

	public y_Message_Video_List getList() {
		return list;
	}

	public void setList(y_Message_Video_List list) {
		this.list = list;
	}
}
