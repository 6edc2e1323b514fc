/*
 * Holds a parsed paged reply: an integer errorcode, errordesc and errorspecific text, and a Data
 * carrying page, pagenum, total and an array of listone records of plain strings. There are no
 * methods, so readers walk data.list directly and must expect null at any level.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 关注的老师界面的接口
 */
public class bb_Message_Follow_Inter {


    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"page":1,"pagenum":1,"list":[{"id":"a85ebdefade84b2cb13269e2b94d80a0","uid":"118101400000001","teacher":"","good":"翻唱、音乐","teacherId":"118081600000003","headUrl":"null","industry":"演唱唱歌","createTime":"1532059229"}],"total":3}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    /**
     * Non-static inner class, as is listone, so each instance keeps a hidden reference to its
     * enclosing object and is built by hand as outer.new Data().
     */
    public class Data {
        /**
         * page : 1
         * pagenum : 1
         * list : [{"id":"a85ebdefade84b2cb13269e2b94d80a0","uid":"118101400000001","teacher":"","good":"翻唱、音乐","teacherId":"118081600000003","headUrl":"null","industry":"演唱唱歌","createTime":"1532059229"}]
         * total : 3
         */

        public int page;
        public int pagenum;
        /**
         * Text, unlike page and pagenum; arithmetic needs Integer.parseInt, which throws
         * NumberFormatException on null or non-digit text.
         */
        public String total;
        public listone[] list;

        public class listone {
            /**
             * id : a85ebdefade84b2cb13269e2b94d80a0
             * uid : 118101400000001
             * teacher :
             * good : 翻唱、音乐
             * teacherId : 118081600000003
             * headUrl : null
             * industry : 演唱唱歌
             * createTime : 1532059229
             */

            public String id;
            public String uid;
            public String teacher;
            public String good;
            public String teacherId;
            /**
             * The sample holds the literal text null, so a non-null string may still be the word
             * null.
             */
            public String headUrl;
            public String industry;
            public String createTime;
        }
    }
}
