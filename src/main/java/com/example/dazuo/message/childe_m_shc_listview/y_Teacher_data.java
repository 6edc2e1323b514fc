/*
 * Holds an int status and two arrays, list of y_Teacher_list and hot of y_Teacher_hot, each behind
 * its own getter and setter; the arrays stay null and status 0 until set.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 用于被分装成一个值
 */
public class y_Teacher_data {


    private int status;
    private y_Teacher_list[] list;
    private y_Teacher_hot[] hot;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public y_Teacher_list[] getList() {
        return list;
    }

    public void setList(y_Teacher_list[] list) {
        this.list = list;
    }

    public y_Teacher_hot[] getHot() {
        return hot;
    }

    public void setHot(y_Teacher_hot[] hot) {
        this.hot = hot;
    }
}
