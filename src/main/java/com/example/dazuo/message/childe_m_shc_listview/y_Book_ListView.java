/*
 * Bean for one sample book: five strings behind getters and setters, null until set.
 */
package com.example.dazuo.message.childe_m_shc_listview;

/**
 * 图书列表的一项（y_DataUtil 的样例数据）；pic 是 drawable 的 id 写成的字符串
 */
public class y_Book_ListView {
    private String title;
    private String author;
    private String content;
    /**
     * price is text, so any arithmetic on it needs parsing first.
     */
    private String price;
    /**
     * Because the drawable id is stored as text, a reader must turn it into an int, for example
     * with Integer.parseInt, before using it as a resource. It cannot be loaded like a URL.
     */
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
