/*
 * Same seven String fields as ll_saveTcherMessage in one declaration, but not Serializable.
 */
package com.example.dazuo.message.childe_m_shc_listview;

public class saveTcherMessage {
    public String
            createIp,
            createTime,
            fans,
            id, letter,
            uid,
            userName;
}
