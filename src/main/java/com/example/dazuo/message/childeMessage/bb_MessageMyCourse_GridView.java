/*
 * Adds nothing of its own. The constructor hands img, course and teacher straight to the parent.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 我的课程 gridView 的样例数据 (b_DataUtil)；与 bb_MessageFollow_gridView 同样的字段
 */
public class bb_MessageMyCourse_GridView extends bb_MessageFollow_gridView {

    public bb_MessageMyCourse_GridView(int img, String course, String teacher) {
        super(img, course, teacher);
    }
}
