/*
 * Bean for one favourites entry: six strings, each behind its own getter and setter and null until
 * set.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 一条收藏；vid 是收藏的视频 id
 */
public class bb_MessageCollection_Data_list {
    /**
     * id and vid are separate fields, so code that opens the favourited video reads vid, not id.
     */
    private String id;
    private String vid;
    private String title;
    private String pic;
    private String teacher;
    /**
     * Kept as the raw string; nothing in this bean parses it as a date.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
