/*
 * Serializable paged list under an error-code envelope. Each entry carries title, teacher, times,
 * content, picture, video and push-video URLs, online state and uid as strings.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.ArrayList;

public class ll_Message_Online_GridView implements Serializable{
    public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public static class Data implements Serializable{
        public String page;
        public int pagenum;
        public ArrayList<List_1> list;

        /**
         * shutup and playState are ints, so an unset value reads as 0. The enclosing list is null
         * until assigned.
         */
        public static class List_1 implements Serializable{
            public String id;
            public String title;
            public String teacher;
            public String tutionTime;
            public String createTime;
            public String createIp;
            public String content;
            public String pic;
            public int shutup;
            public int playState;
            public String videoUrl;
            public String pushVideoUrl;
            public String online;
            public String uid;
        }
    }
}
