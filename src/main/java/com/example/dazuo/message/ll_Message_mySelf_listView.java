/*
 * intentClass is a public field that the constructor leaves null, so callers assign it after
 * construction.
 */
package com.example.dazuo.message;

/**
 * 我的页面列表的一项：与 ll_Message_m_item 同样的名字和图标，加上点击后打开的界面
 */
public class ll_Message_mySelf_listView extends ll_Message_m_item {
    public Class<?> intentClass;

    public ll_Message_mySelf_listView(String name, int image) {
        super(name, image);
    }
}
