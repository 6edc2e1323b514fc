/*
 * Holds a parsed reply whose only payload is an int status inside Data, next to the usual error
 * fields.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;

public class bb_Message_Request implements Serializable {


    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"status":1}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class Data implements Serializable {
        /**
         * status : 1
         */

        public int status;
    }
}
