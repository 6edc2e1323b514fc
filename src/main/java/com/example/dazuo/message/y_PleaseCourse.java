/*
 * Error-code envelope whose inner Data holds one int status; its shape matches y_PleaseCourseData.
 */
package com.example.dazuo.message;

public class y_PleaseCourse {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public class Data{
        public int status;
    }
}
