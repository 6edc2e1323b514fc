/*
 * Error-code envelope whose data is a plain String rather than a nested object.
 */
package com.example.dazuo.message;

public class y_Teacher_GZ {
 	public int errorcode;
    public String errordesc;
    public String errorspecific;
    public String data;
}
