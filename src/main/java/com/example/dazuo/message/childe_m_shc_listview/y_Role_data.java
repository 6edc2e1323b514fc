/*
 * Keeps a single y_List and a List of y_List through two unrelated accessor pairs; yList is
 * package-private, so same-package code can also set it directly.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import java.util.List;

/**
 * 用于被分装成一个值
 * 可以使用点语法取出
 */
public class y_Role_data {

    private y_List list;
    List<y_List> yList;

    public List<y_List> getyList() {
        return yList;
    }

    public void setyList(List<y_List> yList) {
        this.yList = yList;
    }

    public y_List getList() {
        return list;
    }

    public void setList(y_List list) {
        this.list = list;
    }
}
