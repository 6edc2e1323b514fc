package com.example.dazuo.message.childe_m_shc_listview;

/*"data": {
     * "status": 1,
     * "list": [
     * {
     * "id": "114",
     * "title": "bbb",
     * "industry": "bbb",
     * "pic": "http://192.168.1.151/aa"
     * }]
     * <p>
     * }*/

/**
 * 左边二级列表
 * 用于被分装成一个值
 * 可以使用点语法取出
 */
public class y_Search_item_Data {
    /**
     * The sample shows status beside list, but this class keeps only list. getList returns the
     * stored array itself, so changes made by callers show up here.
     */
    private y_Search_item_List[] list;

    public y_Search_item_List[] getList() {
        return list;
    }

    public void setList(y_Search_item_List[] list) {
        this.list = list;
    }
}
