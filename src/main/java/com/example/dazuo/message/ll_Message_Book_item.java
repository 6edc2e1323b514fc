/*
 * Serializable paged list of items under an error-code envelope. Each item keeps id, title,
 * description, picture, time, author, price, category, stock and sales as strings.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.ArrayList;

public class ll_Message_Book_item implements Serializable{
    public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    /**
     * The nested classes also implement Serializable, since writing the outer object writes Data
     * and every list entry too, and a non-serializable element would make that fail. The list is
     * null until assigned.
     */
    public static class Data implements Serializable{
        /**
         * page is a String while pagenum is an int.
         */
        public String page;
        public int pagenum;
        public ArrayList<MyList> list;

        public static class MyList implements Serializable{
            public String id;
            public String title;
            public String description;
            public String pic;
            public String createTime;
            public String author;
            public String price;
            public String catid;
            public String stock;
            public String sales;
        }
    }
}
