/*
 * Holds a parsed paged reply: error fields, then Data with int page and pagenum and an ArrayList
 * of list_1 entries, each a set of strings including a replyTotal count.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class bb_Message_Ract_Inter implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"pagenum":1,"page":1,"list":[{"id":"fc6e2352167948e88d699dbc71f3476b","uid":"118100300000003","title":"a","createTime":"1539225564","replyTotal":"0"},{"id":"cd8be3d9d4b64e42bc5b2b3dfae07e97","uid":"118100600000002","title":"哈哈","createTime":"1539848190","replyTotal":"0"}]}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    public static class Data implements Serializable {
        /**
         * page : 1
         * pagenum : 1
         * list : [{"id":"fc6e2352167948e88d699dbc71f3476b","uid":"118100300000003","title":"a","createTime":"1539225564","replyTotal":"0"},{"id":"cd8be3d9d4b64e42bc5b2b3dfae07e97","uid":"118100600000002","title":"哈哈","createTime":"1539848190","replyTotal":"0"}]
         */

        public int page;

        public int pagenum;

        /**
         * An ArrayList rather than the arrays used by sibling replies, so callers use size() and
         * get(i) and may add entries.
         */
        public ArrayList<list_1> list;

        public static class list_1 implements Serializable {
            /**
             * id : fc6e2352167948e88d699dbc71f3476b
             * uid : 118100300000003
             * title : a
             * createTime : 1539225564
             * replyTotal : 0
             */

            public String id;

            public String uid;

            public String title;

            public String createTime;

            /**
             * A count kept as text, "0" in the sample; Integer.parseInt turns it into a number and
             * throws on null.
             */
            public String replyTotal;

        }
    }
}
