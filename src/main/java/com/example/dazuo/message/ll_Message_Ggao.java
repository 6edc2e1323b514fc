/*
 * Serializable error-code envelope whose Data holds a list of entries with an int id, title,
 * picture and url.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.ArrayList;

public class ll_Message_Ggao implements Serializable{
    public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public static class Data implements Serializable{
        /**
         * Starts as an empty list, so reading it before it is filled gives no entries instead of
         * null.
         */
        public ArrayList<Lists> list = new ArrayList<>();

        public static class Lists implements Serializable{
            public int id;
            public String title;
            public String pic;
            public String url;
        }
    }
}
