/*
 * Holds only an int error code, which reads 0 when it is never assigned.
 */
package com.example.dazuo.message;

public class ll_MessageRquest_string {
    public int errorcode;
}
