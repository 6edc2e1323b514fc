/*
 * Holds a parsed reply: error fields, then Data wrapping one Info with id, title, content,
 * createTime, page, pagenum and a replyList of entries that have their own id, userName, headUrl,
 * content and createTime. Every nested type is static and Serializable.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的问答的接口
 */
public class bb_Message_MyAnswer_Inter implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    public static class Data implements Serializable {

        public Info info;

        public static class Info implements Serializable {
            /**
             * id : d6d2b28439d5416494d190824c652f9d
             * title : 我的问题标题
             * content : 我是问题的内容我是问题的内容我是问题的内容我是问题的内容我是问题的内容我是问题的内容
             * createTime : 1532398872
             */

            public String id;
            public String title;
            public String content;
            public String createTime;
            /**
             * Paging numbers sit inside Info here, not on Data as in the other paged replies.
             */
            public int page;
            public int pagenum;

            public ArrayList<list> replyList;

            /**
             * Named list, so replyList is an ArrayList of this class, not of java.util.List.
             */
            public static class list implements Serializable {
                /**
                 * id : e8927f0e1410421ba6db784d1fae817e
                 * content : 我是回答内容我是回答内容我是回答内容我是回答内容我是回答内容我是回答内容我是回答内容我是回答内容
                 * createTime : 1532398874
                 */

                public String id;
                public String userName;
                public String headUrl;
                public String content;
                public String createTime;
            }
        }
    }
}
