/*
 * Bean for the save-answer response, whose only content is a nested status code.
 */
package com.example.dazuo.message;

/**
 * 保存答案的返回 (Answers/doSaveAnswer), parsed with fastjson; status 1 is success.
 */
public class y_AnswerOptions {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		/**
		 * An int field defaults to 0 when the response lacks it, which is not the success value 1.
		 */
		private int status;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
