/*
 * Wraps one KeyNum behind a getter and setter; keynum stays null until setKeynum runs.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 用于被分装成一个值
 * 可以使用点语法取出
 */
public class y_List {
    private KeyNum keynum;

    public KeyNum getKeynum() {
        return keynum;
    }

    public void setKeynum(KeyNum keynum) {
        this.keynum = keynum;
    }
}
