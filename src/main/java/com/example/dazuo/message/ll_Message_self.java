/*
 * Error-code envelope for one user's info, covering rank, name, counts, follow state and a list of
 * interest entries. None of these classes implement Serializable.
 */
package com.example.dazuo.message;

import java.util.ArrayList;

public class ll_Message_self {
    public Data data ;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public static class Data {
        public Info info;

        public static class Info {
            public int rank;
            public String uid;
            public String userName;
            public String good;
            public String video;
            public String hederUrl;
            public String industry;
            /**
             * isTeacher, fans and score are ints and read 0 when unset, while isFollow is a
             * String.
             */
            public int isTeacher;
            public int fans;
            public int score;
            public String isFollow;

            /**
             * Null until assigned. Each entry has a uid, an int type, an id, a title, a videoUrl
             * and a pic.
             */
            public ArrayList<InterestList> interestList;

            public static class InterestList {
                public String uid;
                public int type;
                public String id;
                public String title;
                public String videoUrl;
                public String pic;
            }

        }
    }
}
