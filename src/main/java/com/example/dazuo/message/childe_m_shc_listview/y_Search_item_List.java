/*
 * Bean for one search hit: seven strings, each with a getter and setter pair, all null until set.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 搜到的一个视频
 */
public class y_Search_item_List {
    private String id;
    private String title;
    private String content;
    /**
     * pic is a plain string here and nothing converts it, unlike y_Book_ListView's pic, which
     * holds a drawable id as text.
     */
    private String pic;
    private String teacher;
    /**
     * Stored exactly as given; nothing here checks that it is a playable address.
     */
    private String videoUrl;
    /**
     * Left as the raw string, with no date parsing.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
