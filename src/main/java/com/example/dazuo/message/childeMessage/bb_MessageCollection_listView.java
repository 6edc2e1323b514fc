/*
 * Sample row with a drawable id and three strings. The constructor sets them, but all stay public
 * and writable.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 我的收藏 listView 的样例数据 (b_DataUtil)
 */
public class bb_MessageCollection_listView {
    public int img;
    public String course;
    public String teacher;
    public String time;

    public bb_MessageCollection_listView(int img, String course, String teacher, String time) {
        this.img = img;
        this.course = course;
        this.teacher = teacher;
        this.time = time;
    }
}
