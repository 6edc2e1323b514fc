/*
 * Wraps one bb_Message_MyAnswer_DataInfo behind a getter and setter; info stays null until setInfo
 * runs.
 */
package com.example.dazuo.message.childeMessage;

public class bb_Message_MyAnswer_Data {
    private bb_Message_MyAnswer_DataInfo info;

    public bb_Message_MyAnswer_DataInfo getInfo() {
        return info;
    }

    public void setInfo(bb_Message_MyAnswer_DataInfo info) {
        this.info = info;
    }

}
