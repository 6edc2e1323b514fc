/*
 * Root shared by two answers. data holds a y_Teacher_data and is null until it is set.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 视频/老师列表 (Courses/getVideoList) 和关注 (Courses/doFollow) 的返回, parsed with fastjson.
 */
public class y_Teacher {
    private y_Teacher_data data;

    public y_Teacher_data getData() {
        return data;
    }

    public void setData(y_Teacher_data data) {
        this.data = data;
    }
}
