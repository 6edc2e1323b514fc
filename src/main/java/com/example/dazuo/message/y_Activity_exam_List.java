/*
 * One question as a plain bean: a title plus an array of options, each option carrying its own
 * title, an oid and a flag that marks the correct answer.
 */
package com.example.dazuo.message;

/**
 * 一道题：题目和它的选项
 */
public class y_Activity_exam_List {
	private String title;
	private Option[] options;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Option[] getOptions() {
		return options;
	}

	public void setOptions(Option[] options) {
		this.options = options;
	}

	/**
	 * 一个选项，right 表示是否为正确答案
	 */
	public static class Option {
		private String title;
		private String oid;
		/**
		 * Primitive boolean, so an option whose source omits the field reads as false, not
		 * correct.
		 */
		private boolean right;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getOid() {
			return oid;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public boolean isRight() {
			return right;
		}

		public void setRight(boolean right) {
			this.right = right;
		}
	}
}
