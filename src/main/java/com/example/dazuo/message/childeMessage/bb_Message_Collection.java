/*
 * Root of the favourites answer. data wraps the page counters and an array of
 * bb_MessageCollection_Data_list entries, and all of it stays null or zero until the setters run.
 */
package com.example.dazuo.message.childeMessage;

/**
 * 我的收藏 (User/getMyFavorites), parsed with fastjson.
 */
public class bb_Message_Collection {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int page;
        private int pagenum;
        /**
         * An array, not a list. If no list is ever set it stays null, so check it before reading
         * its length.
         */
        private bb_MessageCollection_Data_list[] list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagenum() {
            return pagenum;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public bb_MessageCollection_Data_list[] getList() {
            return list;
        }

        public void setList(bb_MessageCollection_Data_list[] list) {
            this.list = list;
        }
    }
}
