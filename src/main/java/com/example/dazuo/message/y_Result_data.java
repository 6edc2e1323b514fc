/*
 * Error-code envelope whose inner Data holds status, price, orderId and notifyUrl. These are the
 * same fields as y_Apply_ChongZhi.Data, but this Data does not implement Serializable.
 */
package com.example.dazuo.message;

public class y_Result_data {
	public Data data;
    public int errorcode;
    public String errordesc;
    public String errorspecific;

    public class Data{
        public int status;
        public String price;
        public String orderId;
        public String notifyUrl;
    }
}
