/*
 * Mutable holder for one list row that adds a data string to the fields of Message_Dazuo_listView.
 * It is filled by the five-argument constructor or by setters, and no value is checked or
 * converted.
 */
package com.example.dazuo.message.childeMessage;

public class Message_Honr_listView {
    private  int imageResouce;
    private String title;
    private String zaiYao;
    private String ticher;
    /**
     * Plain text; nothing here parses or formats it.
     */
    private String data;

    public Message_Honr_listView() {
    }

    /**
     * Takes imageResouce first, unlike Message_Dazuo_listView whose constructor takes title first,
     * so the two argument lists are not interchangeable.
     */
    public Message_Honr_listView(int imageResouce, String title, String zaiYao, String ticher, String data) {
        this.imageResouce = imageResouce;
        this.title = title;
        this.zaiYao = zaiYao;
        this.ticher = ticher;
        this.data = data;
    }

    public int getImageResouce() {
        return imageResouce;
    }

    public void setImageResouce(int imageResouce) {
        this.imageResouce = imageResouce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZaiYao() {
        return zaiYao;
    }

    public void setZaiYao(String zaiYao) {
        this.zaiYao = zaiYao;
    }

    public String getTicher() {
        return ticher;
    }

    public void setTicher(String ticher) {
        this.ticher = ticher;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
