/*
 * Root of the search answer. Its one field, data, holds a y_Search_item_Data and stays null until
 * set.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 搜索视频 (Courses/searchVideo) 的返回, parsed with fastjson.
 */
public class y_Search_item {
    private y_Search_item_Data data;

    public y_Search_item_Data getData() {
        return data;
    }

    public void setData(y_Search_item_Data data) {
        this.data = data;
    }
}
