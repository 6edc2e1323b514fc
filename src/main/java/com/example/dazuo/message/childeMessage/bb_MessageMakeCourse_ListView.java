/*
 * Adds no fields of its own. The constructor passes course, time and teacher to the parent in that
 * same order.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 预约课程 listView 的样例数据 (b_DataUtil)；与 bb_MessageOpenCourse_ListView 同样的字段
 */
public class bb_MessageMakeCourse_ListView extends bb_MessageOpenCourse_ListView {

    public bb_MessageMakeCourse_ListView(String course, String time, String teacher) {
        super(course, time, teacher);
    }
}
