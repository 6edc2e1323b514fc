/*
 * Serializable result of a login call, holding an error code and text, plus Data with an int
 * status and the user's profile.
 */
package com.example.dazuo.message;

import java.io.Serializable;

public class ll_Message_a_logIn implements Serializable {
    public int errorcode ;
    public String errordesc;
    public Data data;
    public static class Data implements Serializable{
        public int status;
        public UserInfo userInfo;
        /**
         * Every profile field here is a String except Type.
         */
        public static class UserInfo implements Serializable{
            public String uid;
            public String account;
            public String password;
            public String openSnsId;
            public String headUrl;
            public String userName;
            public String gender;
            public String score;
            public String isteacher;
            public String industry;
            public String tramSize;
            public String fans;
            public String createIp;
            public String createTime;
            public String video;
            public String good;
            public String marketing;
            public String age;
            public String careerTime;
            /**
             * congused and confused are two separate fields.
             */
            public String congused;
            public String confused;
            public String referral;
            public String userType;

            /**
             * Type is a different field from userType, since Java names are case-sensitive. It is
             * an int and reads 0 when unset.
             */
            public int Type;
        }
    }
}
