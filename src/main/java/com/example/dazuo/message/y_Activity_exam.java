/*
 * Plain bean for the parsed exam response: one data property holding the question content.
 */
package com.example.dazuo.message;

/**
 * 题目和选项 (Answers/getAnswerOptions), parsed with fastjson.
 */
public class y_Activity_exam {
	private y_Activity_exam_Data data;

	public y_Activity_exam_Data getData() {
		return data;
	}

	public void setData(y_Activity_exam_Data data) {
		this.data = data;
	}
}
