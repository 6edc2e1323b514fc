/*
 * Serializable envelope whose Data holds status, orderId, price and notifyUrl.
 */
package com.example.dazuo.message;

import java.io.Serializable;

public class y_Apply_ChongZhi implements Serializable {

		    public Data data;
		    public int errorcode;
		    public String errordesc;
		    public String errorspecific;

		    /**
		     * Data is an inner class, so each instance keeps a reference to its enclosing object,
		     * and serializing Data also writes that object.
		     */
		    public class Data implements Serializable {
		        public int status;
		        public String orderId;
		        public String price;
		        public String notifyUrl;
		    }
	}
