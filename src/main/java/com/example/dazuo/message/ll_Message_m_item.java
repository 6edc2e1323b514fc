/*
 * Pair of a display name and an image resource id. Both are set only in the constructor, and with
 * no setters they cannot change later.
 */
package com.example.dazuo.message;

/**
 * 侧滑菜单的一项：名字和图标
 */
public class ll_Message_m_item {
    private String name;
    private int image;

    public ll_Message_m_item(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
