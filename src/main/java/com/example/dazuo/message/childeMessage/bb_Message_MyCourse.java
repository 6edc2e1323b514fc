/*
 * Root of the teacher-course answer. It reuses bb_Message_online_data as its data type instead of
 * declaring its own.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 老师开过的课 (User/getMyCourseListForTeacher), parsed with fastjson.
 */
public class bb_Message_MyCourse {
    private bb_Message_online_data data;

    public bb_Message_online_data getData() {
        return data;
    }

    public void setData(bb_Message_online_data data) {
        this.data = data;
    }
}
