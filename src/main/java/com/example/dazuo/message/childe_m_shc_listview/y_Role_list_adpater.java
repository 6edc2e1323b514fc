/*
 * Holds a parsed reply that groups tags under type codes: an int errorcode, errordesc and
 * errorspecific text, and a Data whose list array holds groups, each a videType string paired with
 * an ArrayList of GoodTags. There are no methods or checks, so a reader walks data.list and then
 * each group's tags, and must expect null at every level. Data and its List are non-static inner
 * classes, so each instance is bound to an enclosing one; the inner class named List is unrelated
 * to java.util.List, which is not imported here.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import com.example.dazuo.message.GoodTags;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 该类主要用于场馆搜索界面数据的解析
 * 被分装成一个值
 * 可以使用点语法取出
 */

/*"list":[{"videType":"1001","tags":[{"id":"408","type":"1","title":"健身房","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"433","type":"1","title":"游泳","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1002","tags":[{"id":"409","type":"1","title":"瑜伽","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"434","type":"1","title":"健身","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1003","tags":[{"id":"410","type":"1","title":"球类","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"446","type":"1","title":"田径","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1004","tags":[{"id":"411","type":"1","title":"划船","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"447","type":"1","title":"击剑","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1005","tags":[{"id":"412","type":"1","title":"射箭","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"448","type":"1","title":"滑冰","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1006","tags":[{"id":"413","type":"1","title":"跆拳道","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"449","type":"1","title":"体操","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1007","tags":[{"id":"414","type":"1","title":"舞蹈","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"450","type":"1","title":"滑雪","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1008","tags":[{"id":"415","type":"1","title":"网球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"451","type":"1","title":"马术","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1009","tags":[{"id":"416","type":"1","title":"高尔夫","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"452","type":"1","title":"赛车","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1010","tags":[{"id":"417","type":"1","title":"羽毛球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"453","type":"1","title":"攀岩","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1011","tags":[{"id":"418","type":"1","title":"乒乓球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"454","type":"1","title":"冲浪","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1012","tags":[{"id":"419","type":"1","title":"桌球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"455","type":"1","title":"潜水","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1013","tags":[{"id":"420","type":"1","title":"篮球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"456","type":"1","title":"跳伞","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1014","tags":[{"id":"457","type":"1","title":"飞镖","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1015","tags":[{"id":"421","type":"1","title":"足球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"458","type":"1","title":"拉力赛","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1016","tags":[{"id":"422","type":"1","title":"街舞","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"459","type":"1","title":"铁人三项","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1017","tags":[{"id":"423","type":"1","title":"排球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"460","type":"1","title":"滑翔机","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1018","tags":[{"id":"424","type":"1","title":"自行车","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"461","type":"1","title":"热气球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1019","tags":[{"id":"425","type":"1","title":"轮滑","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"462","type":"1","title":"滑索、蹦极","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1020","tags":[{"id":"426","type":"1","title":"滑板","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"463","type":"1","title":"其他","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1021","tags":[{"id":"427","type":"1","title":"冰球、冰壶","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1022","tags":[{"id":"428","type":"1","title":"壁球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1023","tags":[{"id":"429","type":"1","title":"漂流","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1024","tags":[{"id":"430","type":"1","title":"钓鱼","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1025","tags":[{"id":"437","type":"1","title":"瑜伽","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1026","tags":[{"id":"438","type":"1","title":"乒乓球","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1027","tags":[{"id":"440","type":"1","title":"krtsy","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"462","type":"1","title":"追剧","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1028","tags":[{"id":"441","type":"1","title":"古筝","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1029","tags":[{"id":"442","type":"1","title":"钢琴、尤克里里","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"},{"id":"444","type":"1","title":"唱歌","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]},{"videType":"1056","tags":[{"id":"443","type":"1","title":"书法","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","createTime":"1522646892","status":"1"}]}]*/
public class y_Role_list_adpater implements Serializable {


    /**
     * errorcode : 0
     * errordesc : OK
     * errorspecific :
     * data : {"list":[{"videType":"1008","tags":[{"id":"415","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","title":"网球","type":1,"createTime":"1522646892","status":1},{"id":"451","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","title":"马术","type":1,"createTime":"1522646892","status":1}]}]}
     */

    public int errorcode;
    /**
     * Status text next to errorcode; the sample pairs errorcode 0 with "OK", but nothing here ties
     * the two together, so a caller must choose which one it tests.
     */
    public String errordesc;
    /**
     * Extra detail text, empty in the sample, so callers may see "" rather than null.
     */
    public String errorspecific;
    /**
     * Null until filled, since a reference field never assigned keeps the Java default of null;
     * code reaching data.list must check data first and then list.
     */
    public Data data;

    /**
     * Non-static inner class: each Data has a hidden reference to its y_Role_list_adpater, so
     * building one by hand takes reply.new Data(). Because the enclosing class is Serializable
     * too, Java serialization writes that reference along with Data, so a serialized Data always
     * carries its whole reply.
     */
    public class Data implements Serializable {
        /**
         * Array of groups, one per videType in the sample; its length is fixed once assigned, so
         * adding a group means building a new array, and a reader loops up to list.length only
         * after a null check.
         */
        public List[] list;

        /**
         * Inner class of Data named List; inside Data the name resolves to this class, so List[]
         * is an array of groups, not of java.util.List. Like Data it is non-static and
         * Serializable, so each group holds a reference to its Data, and writing one group with
         * Java serialization writes its Data and the whole reply with it. Its videType is kept as
         * text such as "1008", so compare it with equals, since == tests references.
         */
        public class List implements Serializable {
            /**
             * videType : 1008
             * tags : [{"id":"415","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","title":"网球","type":1,"createTime":"1522646892","status":1},{"id":"451","pic":"http://192.168.1.151/d/file/viptitle/1007/shapao.png","title":"马术","type":1,"createTime":"1522646892","status":1}]
             */

            public String videType;
            /**
             * Tags of this group as GoodTags objects in a growable ArrayList, unlike the array
             * above; the data sample shows two tags for group "1008", and the long commented list
             * shows groups with one or two. In the data sample type and status are bare numbers,
             * while the long list quotes them as "1", so the same keys appear in both forms. When
             * the reply is written with Java serialization, ArrayList writes each element, so a
             * GoodTags that is not Serializable makes writeObject throw NotSerializableException.
             */
            public ArrayList<GoodTags> tags;
        }
    }
}
