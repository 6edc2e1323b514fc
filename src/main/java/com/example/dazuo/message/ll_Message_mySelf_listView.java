package com.example.dazuo.message;

/**
 * 我的页面列表的一项：名字、图标和点击后打开的界面
 */
public class ll_Message_mySelf_listView {
    private String name;
    private int image;
    public Class<?> intentClass;

    public ll_Message_mySelf_listView(String name, int image) {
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
