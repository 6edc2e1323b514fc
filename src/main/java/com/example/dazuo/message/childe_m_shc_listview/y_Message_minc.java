/*
 * Holds one videType string and an array of Tags, each with pic, title and createTime as text and
 * id, type and status as ints.
 */
package com.example.dazuo.message.childe_m_shc_listview;

public class y_Message_minc {

    /**
     * videType : 1008
     * tags : [{"pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","id":420,"title":"篮球","type":1,"createTime":"1522646892","status":1},{"pic":"http://192.168.1.151/d/file/title/1007/shapao.png","id":440,"title":"篮球","type":2,"createTime":"1522646892","status":1}]
     */

    public String videType;
    public Tags[] tags;

    /**
     * Non-static inner class, so each Tags instance holds a hidden reference to its
     * y_Message_minc.
     */
    public class Tags {
        /**
         * pic : http://192.168.1.151/d/file/viptitle/1007/shapao.png
         * id : 420
         * title : 篮球
         * type : 1
         * createTime : 1522646892
         * status : 1
         */

        public String pic;
        public int id;
        public String title;
        public int type;
        public String createTime;
        public int status;
    }
}
