/*
 * Exposes a getter and setter for each of the seven fields inherited from ll_MessageObject_mshc.
 * It reaches those fields directly because the subclass can see them, and it adds no state of its
 * own.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import com.example.dazuo.message.ll_MessageObject_mshc;

/**
 * 热门老师：与 ll_MessageObject_mshc 相同的字段，加上读写方法。
 */
public class y_Teacher_hot extends ll_MessageObject_mshc {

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A plain string; nothing here checks that it is a single character.
     */
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    /**
     * fans is a string, so sorting or adding counts needs parsing first.
     */
    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }
}
