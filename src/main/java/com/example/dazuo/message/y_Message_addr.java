/*
 * Error-code envelope whose inner Data carries only an int status. Data needs an enclosing
 * instance to be created.
 */
package com.example.dazuo.message;

public class y_Message_addr {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    public class Data{
        public int status;
    }
}
