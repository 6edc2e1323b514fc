/*
 * Error-code envelope for a user's profile. It covers id, head picture, score, name, teacher flag,
 * level, rank, signature, referral fields and personal details.
 */
package com.example.dazuo.message;

public class y_Message_user {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public class Data{
        public Info info;
        /**
         * Info has the same field names and types as y_message_data but sits two inner classes
         * deep. uid and isTeacher are ints and read 0 when unset.
         */
        public class Info{
           public int uid;
           public String hederUrl;
           public String score;
           public String userName;
           public int isTeacher ;
           public String level;
           public String rank;
           public String signature;
           public String referral;
           public String referralUser;
           public String marketing;
           public String age;
           public String gender;
           public String careerTime;
           public String confused;
           public String teamSize;
        }
    }
}
