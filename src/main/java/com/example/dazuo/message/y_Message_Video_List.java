/*
 * Middle link of the chain: y_Message_Video_Data holds this class, and this class holds one
 * y_Message_Video_KeyNum through a plain getter and setter.
 */
package com.example.dazuo.message;

public class y_Message_Video_List {
	private y_Message_Video_KeyNum keyNum;

	public y_Message_Video_KeyNum getKeyNum() {
		return keyNum;
	}

	public void setKeyNum(y_Message_Video_KeyNum keyNum) {
		this.keyNum = keyNum;
	}
}
