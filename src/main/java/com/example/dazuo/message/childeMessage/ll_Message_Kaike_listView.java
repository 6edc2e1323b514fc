/*
 * Mutable holder for one list row mirroring Message_Kaike_listView field for field. It has only
 * the implicit no-argument constructor, so every value is set through setters.
 */
package com.example.dazuo.message.childeMessage;

public class ll_Message_Kaike_listView {
    /**
     * Spelled imageResoce, unlike imageResouce in the Dazuo and Honr row classes.
     */
    private  int imageResoce;
    private  String title;
    private  String ticher;
    /**
     * Starts false; read with isFlage() and changed with setFlage().
     */
    private  boolean isFlage = false;
    private String zaiYao;

    public int getImageResoce() {
        return imageResoce;
    }

    public void setImageResoce(int imageResoce) {
        this.imageResoce = imageResoce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicher() {
        return ticher;
    }

    public void setTicher(String ticher) {
        this.ticher = ticher;
    }

    public boolean isFlage() {
        return isFlage;
    }

    public void setFlage(boolean flage) {
        isFlage = flage;
    }

    public String getZaiYao() {
        return zaiYao;
    }

    public void setZaiYao(String zaiYao) {
        this.zaiYao = zaiYao;
    }
}
