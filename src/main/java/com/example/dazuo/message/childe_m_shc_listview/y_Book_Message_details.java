/*
 * Holds a parsed item-detail reply: error fields, then Data with an int status and one Info
 * describing an item, which in turn carries an array of SimilarList entries for related items.
 * Almost every value is text, including price, stock and sales, so callers parse numbers
 * themselves; only errorcode, Data.status and isPinkage are ints. Data, Info and SimilarList are
 * non-static inner classes, so each instance is bound to an enclosing one.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import java.io.Serializable;

/**
 * 该类主要用于网上商城商品数据的解析
 */
public class y_Book_Message_details implements Serializable {

    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"status":1,"info":{"id":"b9c23a8e3fd24230b08c304db18a6457","title":"《羽毛球人门使用说明书》","catid":"20","pic":"http://192.168.1.151/5","price":"0.01","stock":"0","description":"大家都能打的懂的人会经常以一种很玩笑的口气说手把手教你打羽毛球之类的。","createTime":"1532074649","author":"","sales":"1","postage":"6","status":"1","content":"<p>这是什么王八拳法我也不明白<\/p>","isPinkage":0,"similarList":[{"id":"99aac03a145f46d582583420e6ed8d52","title":"《如何通过10年的计划，将你的梦想变做现实》","catid":"20","pic":"http://192.168.1.151/null","price":"0.05","sales":"0","description":"Tom 做了自己的选择,成为受邀为三千名学员训练的资深成功导师,获得高超销售业绩,一个月赚取12万美金。Sam 做了自己的选择,在不到一年的时间里赚得人生第一个1000万美元。每次当我从教练那里听到褒奖我的话时,我刚开始做对了人生选择的那张照片,总会出现在我脑海。","createTime":"1532335269","author":"儿子","stock":"0"}]}
     */

    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public Data data;

    /**
     * Non-static and Serializable: Java serialization also writes the hidden reference to the
     * enclosing y_Book_Message_details, which works only because that class is Serializable too.
     */
    public class Data implements Serializable {
        /**
         * status : 1
         * info : {"id":"b9c23a8e3fd24230b08c304db18a6457","title":"《羽毛球人门使用说明书》","catid":"20","pic":"http://192.168.1.151/5","price":"0.01","stock":"0","description":"大家都能打的懂的人会经常以一种很玩笑的口气说手把手教你打羽毛球之类的。","createTime":"1532074649","author":"","sales":"1","postage":"6","status":"1","content":"<p>这是什么王八拳法我也不明白<\/p>","isPinkage":0,"similarList":[{"id":"99aac03a145f46d582583420e6ed8d52","title":"《如何通过10年的计划，将你的梦想变做现实》","catid":"20","pic":"http://192.168.1.151/null","price":"0.05","sales":"0","description":"Tom 做了自己的选择,成为受邀为三千名学员训练的资深成功导师,获得高超销售业绩,一个月赚取12万美金。Sam 做了自己的选择,在不到一年的时间里赚得人生第一个1000万美元。每次当我从教练那里听到褒奖我的话时,我刚开始做对了人生选择的那张照片,总会出现在我脑海。","createTime":"1532335269","author":"儿子","stock":"0"}]}
         */

        public int status;
        /**
         * Null until filled; readers should check it before reaching info.similarList.
         */
        public Info info;

        public class Info implements Serializable {
            /**
             * id : b9c23a8e3fd24230b08c304db18a6457
             * title : 《羽毛球人门使用说明书》
             * catid : 20
             * pic : http://192.168.1.151/5
             * price : 0.01
             * stock : 0
             * description : 大家都能打的懂的人会经常以一种很玩笑的口气说手把手教你打羽毛球之类的。
             * createTime : 1532074649
             * author :
             * sales : 1
             * postage : 6
             * status : 1
             * content : <p>这是什么王八拳法我也不明白</p>
             * isPinkage : 0
             * similarList : [{"id":"99aac03a145f46d582583420e6ed8d52","title":"《如何通过10年的计划，将你的梦想变做现实》","catid":"20","pic":"http://192.168.1.151/null","price":"0.05","sales":"0","description":"Tom 做了自己的选择,成为受邀为三千名学员训练的资深成功导师,获得高超销售业绩,一个月赚取12万美金。Sam 做了自己的选择,在不到一年的时间里赚得人生第一个1000万美元。每次当我从教练那里听到褒奖我的话时,我刚开始做对了人生选择的那张照片,总会出现在我脑海。","createTime":"1532335269","author":"儿子","stock":"0"}]
             */

            public String id;
            public String title;
            public String catid;
            public String pic;
            /**
             * Decimal text such as "0.01"; new BigDecimal keeps it exact, which a double cannot.
             */
            public String price;
            public String stock;
            public String description;
            public String createTime;
            /**
             * The sample gives an empty string, so an absent author may arrive as "" rather than
             * null.
             */
            public String author;
            public String sales;
            public String postage;
            /**
             * Text, unlike the int Data.status one level up; the two are separate values.
             */
            public String status;
            /**
             * HTML markup such as a p element in the sample, so it must be rendered or stripped
             * before plain display.
             */
            public String content;
            /**
             * An int, unlike the other Info fields, with 0 in the sample.
             */
            public int isPinkage;
            public SimilarList[] similarList;

            /**
             * Carries a subset of Info's fields with no postage, status, content, isPinkage or
             * nested list, so a SimilarList cannot stand in for an Info.
             */
            public class SimilarList implements Serializable {
                /**
                 * id : 99aac03a145f46d582583420e6ed8d52
                 * title : 《如何通过10年的计划，将你的梦想变做现实》
                 * catid : 20
                 * pic : http://192.168.1.151/null
                 * price : 0.05
                 * sales : 0
                 * description : Tom 做了自己的选择,成为受邀为三千名学员训练的资深成功导师,获得高超销售业绩,一个月赚取12万美金。Sam 做了自己的选择,在不到一年的时间里赚得人生第一个1000万美元。每次当我从教练那里听到褒奖我的话时,我刚开始做对了人生选择的那张照片,总会出现在我脑海。
                 * createTime : 1532335269
                 * author : 儿子
                 * stock : 0
                 */

                public String id;
                public String title;
                public String catid;
                public String pic;
                public String price;
                public String sales;
                public String description;
                public String createTime;
                public String author;
                public String stock;
            }
        }
    }

}
