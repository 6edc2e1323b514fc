/*
 * Wraps an array of y_Activity_exam_List behind a getter and a setter.
 */
package com.example.dazuo.message;

public class y_Activity_exam_Data {
	private y_Activity_exam_List[] list;
	/**
	 * Returns the stored array itself, so changes to its elements show through this object.
	 */
	public y_Activity_exam_List[] getList() {
		return list;
	}
	public void setList(y_Activity_exam_List[] list) {
		this.list = list;
	}
}
