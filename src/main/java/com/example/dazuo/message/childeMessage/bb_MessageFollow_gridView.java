/*
 * Sample grid cell: a drawable id and two strings, set by the constructor and left public and
 * writable.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 我的关注 gridView 的样例数据 (b_DataUtil)
 */
public class bb_MessageFollow_gridView {
    public int img;
    public String course;
    public String teacher;

    public bb_MessageFollow_gridView(int img, String course, String teacher) {
        this.img = img;
        this.course = course;
        this.teacher = teacher;
    }
}
