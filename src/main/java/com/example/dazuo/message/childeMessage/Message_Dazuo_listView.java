/*
 * Mutable holder for one list row made of a title, the int imageResouce and the zaiYao and ticher
 * strings. It is filled either all at once by the four-argument constructor or field by field
 * through setters, and no value is checked, so any string may be null.
 */
package com.example.dazuo.message.childeMessage;

public class Message_Dazuo_listView {
   private String title;
   private  int imageResouce;
    private  String  zaiYao;
    private  String ticher;

    /**
     * Leaves every string null and imageResouce 0 until setters run.
     */
    public Message_Dazuo_listView() {
    }

    public Message_Dazuo_listView(String title, int imageResouce, String zaiYao, String ticher) {
        this.title = title;
        this.imageResouce = imageResouce;
        this.zaiYao = zaiYao;
        this.ticher = ticher;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResouce() {
        return imageResouce;
    }

    public void setImageResouce(int imageResouce) {
        this.imageResouce = imageResouce;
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
}
