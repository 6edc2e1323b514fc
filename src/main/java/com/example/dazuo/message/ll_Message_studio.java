/*
 * Error-code envelope for one item. It holds title, content, picture, video and push-video URLs,
 * online state, and int flags for follow, favorites and complaint. It also holds a list of
 * messages carrying content, head picture, id, uid and user name.
 */
package com.example.dazuo.message;

import java.util.ArrayList;

public class ll_Message_studio {
    public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public static class Data{
        public Info info;
        public static class Info{
            public int id;
            public String title;
            public String content;
            public String createTime;
            public String pic;
            public int shutup;
            public int playState;
            public String videoUrl;
            public String pushVideoUrl;
            public String online;
            /**
             * These three flags are ints, so an unset flag reads 0 and cannot be told apart from
             * an explicit 0.
             */
            public int isfollow;
            public int isfavorites;
            public int iscomplaint;
            /**
             * Null until assigned.
             */
            public ArrayList<MessageList> messageList;

            public static class MessageList {
                public String content;
                public String headUrl;
                public String id;
                public String uid;
                public String userName;
            }
        }
    }
}
