/*
 * Error-code envelope for one record with id, category, title, description, picture, time, content
 * and teacher.
 */
package com.example.dazuo.message;

public class y_ReadMessage {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public class Data{
        public Info info;
        public class Info{
        	/**
        	 * id is an int while catid is a String.
        	 */
        	public int id;
            public String catid;
            public String title;
            public String description;
            public String pic;
            public String createTime;
            public String content;
            public String teacher;
        }
    }
}
