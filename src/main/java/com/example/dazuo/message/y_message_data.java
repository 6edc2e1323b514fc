/*
 * Flat user profile with the same sixteen fields and types as the inner Info of y_Message_user, so
 * it can be built without enclosing instances. uid and isTeacher read 0 when unset.
 */
package com.example.dazuo.message;

public class y_message_data {
	public int uid;
	public String userName;
	public String hederUrl;
	public String score;
	public String level;
	public String signature;
	public int isTeacher;
	public String rank;
	public String referral;
	public String referralUser;
	public String marketing;
	public String age;
	public String gender;
	public String careerTime;
	public String confused;
	public String teamSize;
}
