/*
 * Same shape as y_PleaseCourse: an error-code envelope with an inner Data holding one int status.
 */
package com.example.dazuo.message;

public class y_PleaseCourseData {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public class Data{
        public int status;
    }
}
