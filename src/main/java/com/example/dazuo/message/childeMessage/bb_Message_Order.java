/*
 * Holds a parsed paged order reply: error fields, then Data with page, pagenum, total and an array
 * of list_1 orders. Apart from pagenum, every paging and order value is text, so callers parse
 * what they need and compare codes with equals.
 */
package com.example.dazuo.message.childeMessage;

import java.io.Serializable;

public class bb_Message_Order implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"page":1,"pagenum":1,"total":"10","list":[{"id":"92bc22098dc9478cb245efcd308f8116","uid":"118072200000004","title":"OK","pic":"http://192.168.1.151/null","shipping_status":"3","pay_status":"0","create_time":"1532483835","goods_amount":"0.01","order_sn":"20180725151035884433","goods_num":"1"},{"id":"79dc3c273ea248ecb9d314bd0a2d390c","uid":"118072200000004","title":"OK","pic":"http://192.168.1.151/null","shipping_status":"3","pay_status":"1","create_time":"1532483249","goods_amount":"0.01","order_sn":"20180725150048**if0scq","goods_num":"1"}]}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    public static class Data implements Serializable {
        /**
         * page : 1
         * pagenum : 1
         * total : 10
         * list : [{"id":"92bc22098dc9478cb245efcd308f8116","uid":"118072200000004","title":"OK","pic":"http://192.168.1.151/null","shipping_status":"3","pay_status":"0","create_time":"1532483835","goods_amount":"0.01","order_sn":"20180725151035884433","goods_num":"1"},{"id":"79dc3c273ea248ecb9d314bd0a2d390c","uid":"118072200000004","title":"OK","pic":"http://192.168.1.151/null","shipping_status":"3","pay_status":"1","create_time":"1532483249","goods_amount":"0.01","order_sn":"20180725150048**if0scq","goods_num":"1"}]
         */

        public String page;

        /**
         * An int, while page just above is a String, unlike the other paged replies where both are
         * ints.
         */
        public int pagenum;

        public String total;

        public list_1[] list;

        public static class list_1 implements Serializable {
            /**
             * id : 92bc22098dc9478cb245efcd308f8116
             * uid : 118072200000004
             * title : OK
             * pic : http://192.168.1.151/null
             * shipping_status : 3
             * pay_status : 0
             * create_time : 1532483835
             * goods_amount : 0.01
             * order_sn : 20180725151035884433
             * goods_num : 1
             */

            public String id;

            public String uid;

            public String title;

            public String pic;

            /**
             * Kept as code text such as "3"; compare with equals, since == compares references.
             */
            public String shipping_status;

            public String pay_status;

            public String create_time;

            /**
             * Decimal text such as "0.01"; new BigDecimal keeps it exact, while a double cannot
             * hold 0.01 exactly.
             */
            public String goods_amount;

            /**
             * Must stay text: the first sample order_sn has 20 digits, above Long.MAX_VALUE
             * 9223372036854775807 with its 19 digits, and the second sample contains non-digits.
             */
            public String order_sn;

            public String goods_num;

            /**
             * Absent from the sample reply, so it stays null unless the source supplies it.
             */
            public String bookId;

        }
    }
}
