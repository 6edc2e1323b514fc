/*
 * Sample row of three public strings set by the constructor. bb_MessageMakeCourse_ListView reuses
 * the same argument order.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 开课提醒 listView 的样例数据 (b_DataUtil)
 */
public class bb_MessageOpenCourse_ListView {
    public String course;
    public String time;
    public String teacher;

    public bb_MessageOpenCourse_ListView(String course, String time, String teacher) {
        this.course = course;
        this.time = time;
        this.teacher = teacher;
    }
}
