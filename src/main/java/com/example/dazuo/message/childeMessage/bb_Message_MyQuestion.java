/*
 * Holds a parsed reply: error fields, then Data with a boolean status and a Question stored under
 * the field name quesiton.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;

public class bb_Message_MyQuestion implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"status":1,"quesiton":{"title":"问题标题","content":"问题内容"}}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    public static class Data {
        /**
         * status : 1
         * quesiton : {"title":"问题标题","content":"问题内容"}
         */

        public boolean status;
        public Question quesiton;

        public static class Question implements Serializable{
            /**
             * title : 问题标题
             * content : 问题内容
             */

            public static String title;
            public static String content;
        }
    }
}
