/*
 * Serializable flat record of seven public String fields and no methods; each starts null, and
 * even createTime and fans stay text.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import java.io.Serializable;

/**
 * 后台的javabean
 */
public class ll_saveTcherMessage implements Serializable {
    public String createIp;
    public String createTime;
    public String fans;
    public String id;
    public String letter;
    public String uid;
    public String userName;
}
