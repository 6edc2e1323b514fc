/*
 * Holds a parsed reply to a sent answer: error fields, then Data with a boolean status and an
 * Answer.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;

public class bb_Message_MyAnswer_Send implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"status":1,"answer":{"contentAnswer":"回复成功"}}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    public static class Data {
        /**
         * status : 1
         * answer : {"contentAnswer":"回复成功"}
         */

        public boolean status;
        public Answer answer;

        /**
         * contentAnswer is static, so one value is shared by every Answer and is not part of any
         * instance's serialized state.
         */
        public static class Answer implements Serializable {
            /**
             * contentAnswer : 回复成功
             */

            public static String contentAnswer;
        }
    }
}
