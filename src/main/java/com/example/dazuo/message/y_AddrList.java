/*
 * Error-code envelope whose Data holds an int status and an array of addresses. Each address has
 * ids, name, mobile, address, zip code and time.
 */
package com.example.dazuo.message;

public class y_AddrList {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;
    /**
     * Data and List_data are inner, not static, classes, so creating one needs an enclosing
     * instance, as in outer.new Data().
     */
    public class Data{
		public int status;
    	 public List_data[] list;
    	 public class List_data{
    		 public int id;
    		 public int uid;
    		 public String username;
    		 public String mobile;
    		 public String address;
    		 public String zipcode;
    		 public String createTime;
    	 }
    }
}
