/*
 * Bean for one video row on the teacher list. The first twelve fields mirror the answer and the
 * last three hold screen state. Every field has a plain getter and setter, with no checks or
 * conversions.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 一个视频（带它的老师）。follow、followcolor、ramin 只给界面用：关注按钮的文字、颜色和动画。
 */
public class y_Teacher_list {
    private String id;
    private String uid;
    private String title;
    private String pic;
    private String videoUrl;
    private String teacher;
    /**
     * teacherFans is an int here, while y_Teacher_hot keeps fans as a string, so convert when
     * moving a count between the two.
     */
    private int teacherFans;
    /**
     * isFollowTeacher is an int and isFollow is a string. They are separate fields, and nothing
     * here keeps them in step.
     */
    private int isFollowTeacher;
    private String isFollow;
    /**
     * playCount and score are ints with no range checks, so the setters accept any value,
     * including negatives.
     */
    private int playCount;
    private int score;
    private int isDiscount;

    /**
     * follow, followcolor and ramin start as null, 0 and 0. Nothing in this class derives them
     * from isFollow, so code that changes the follow state should set all three together.
     */
    private String follow;
    private int followcolor;
    private int ramin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherFans() {
        return teacherFans;
    }

    public void setTeacherFans(int teacherFans) {
        this.teacherFans = teacherFans;
    }

    public int getIsFollowTeacher() {
        return isFollowTeacher;
    }

    public void setIsFollowTeacher(int isFollowTeacher) {
        this.isFollowTeacher = isFollowTeacher;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public int getFollowcolor() {
        return followcolor;
    }

    public void setFollowcolor(int followcolor) {
        this.followcolor = followcolor;
    }

    public int getRamin() {
        return ramin;
    }

    public void setRamin(int ramin) {
        this.ramin = ramin;
    }
}
