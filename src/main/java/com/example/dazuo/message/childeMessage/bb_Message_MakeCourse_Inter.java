/*
 * Holds a parsed, paged course reply: error fields at the top, then Data with page, pagenum and an
 * array of list_1 entries whose fields are all strings.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;

/**
 * 预约的课程列表
 */
public class bb_Message_MakeCourse_Inter implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    /**
     * Static nested and Serializable, as is list_1, so both can be created without an outer
     * instance and written with the reply by Java serialization.
     */
    public static class Data implements Serializable {
        /**
         * page : 1
         * pagenum:1
         */

        public int page;

        public int pagenum;

        public list_1[] list;

        public static class list_1 implements Serializable {
            /**
             * teacher : 场馆/吧友/教练
             * vid : 1
             * createTime : 123123
             * uid: 126513216514651
             */

            public String id;

            public String videoUrl;

            public String title;

            public String teacher;

            public String vid;

            public String pic;

            public String createTime;

            public String uid;
        }
    }
}
