/*
 * Root of the question-type answer. data wraps page, pagenum and an array of nested Item beans,
 * each with id, title and score strings. Everything is filled through setters and stays null or
 * zero until set.
 */
package com.example.dazuo.message;

/**
 * 题目类型列表 (Answers/getAnswerList), parsed with fastjson.
 */
public class y_Activity_Sorrow {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private int page;
		private int pagenum;
		/**
		 * Null until setList runs, so check it before reading its length.
		 */
		private Item[] list;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPagenum() {
			return pagenum;
		}

		public void setPagenum(int pagenum) {
			this.pagenum = pagenum;
		}

		public Item[] getList() {
			return list;
		}

		public void setList(Item[] list) {
			this.list = list;
		}
	}

	public static class Item {
		private String id;
		private String title;
		/**
		 * score is a string, so comparing or summing scores needs parsing first.
		 */
		private String score;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}
	}
}
