/*
 * Adds read-only getters over the fields inherited from List_1. It can read those fields directly
 * because the subclass can see them, and it adds no setters or state of its own.
 */
package com.example.dazuo.message.childeMessage;

import com.example.dazuo.message.ll_Message_Online_GridView;

/**
 * 一节课：与 ll_Message_Online_GridView 的 List_1 相同的字段，加上读取方法。
 */
public class bb_Message_online_list extends ll_Message_Online_GridView.Data.List_1 {

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getTutionTime() {
        return tutionTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateIp() {
        return createIp;
    }

    /**
     * online is returned as the raw string and is not converted to a boolean.
     */
    public String getOnline() {
        return online;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * videoUrl and pushVideoUrl are separate strings, and nothing here derives one from the other.
     */
    public String getPushVideoUrl() {
        return pushVideoUrl;
    }
}
