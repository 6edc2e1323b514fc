/*
 * Public-field bean for one video response. errorcode and its two text fields sit beside data, and
 * data's info holds the video's text, URL, counts and the current user's flags.
 */
package com.example.dazuo.message;

/**
 * Courses/showVideoInfo: one video's page (ActivityVideo). The is* flags are ints, 1 = yes, for
 * the current user.
 */
public class y_Message_VideoInfo {
	public Data data;
	public int errorcode;
	public String errordesc;
	public String errorspecific;

	public static class Data {
		public Info info;

		public static class Info {
			public String id;
			public String title;
			public String content;
			public String teacher;
			public String videoUrl;
			/**
			 * playCount and praise are counts, while the is* fields below are yes/no flags.
			 */
			public int playCount;
			/** 点赞数 */
			public int praise;
			/** 已收藏 */
			public int isfavorites;
			/** 已预约观看 */
			public int isorder;
			/** 已点赞 */
			public int ispraise;
			/** 已举报 */
			public int iscomplaint;
		}
	}
}
