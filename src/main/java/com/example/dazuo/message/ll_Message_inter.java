/*
 * Serializable paged list under an error-code envelope. Each entry holds id, title, description,
 * picture, createid, time, teacher and content.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.ArrayList;

public class ll_Message_inter implements Serializable{
    public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public static class Data implements Serializable{
        /**
         * The defaults of pagenum 0, page "1" and an empty list mean a fresh Data reads as the
         * first page with no entries, rather than as nulls.
         */
        public int pagenum =0;
        public String page = "1";
        public ArrayList<ListData> list = new ArrayList<>();

        public static class ListData implements Serializable{
            public String id;
            public String title;
            public String description;
            public String pic;
            public String createid;
            public String createTime;
            public String teacher;
            public String content;
        }
    }
}
