package com.example.dazuo.message.childeMessage;

/**
 * 用于解析接口的参数
 */
public class bb_Message_online_data {
    /**
     * pagenum is public as well as having accessors, so it can be changed without setPagenum. page
     * and pagenum are ints.
     */
    public int pagenum;
    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int page;
    public bb_Message_online_list[] list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public bb_Message_online_list[] getList() {
        return list;
    }

    public void setList(bb_Message_online_list[] list) {
        this.list = list;
    }
}
