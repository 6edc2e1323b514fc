/*
 * Result envelope of an error code and error text, plus a nested Data holding an int status, a
 * download string and an int isUpdate.
 */
package com.example.dazuo.message;

public class ll_MessageRquest {
    public Data data;
    public int errorcode;
    public String errordesc;

    public static class Data {
        public int status;
        public String download;
        public int isUpdate;
    }
}
