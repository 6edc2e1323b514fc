/*
 * Wraps one keyDataNum behind a getter and setter; keydatanum stays null until setKeydatanum runs.
 */
package com.example.dazuo.message.childe_m_shc_listview;

public class KeyNum {
    private keyDataNum keydatanum;

    public keyDataNum getKeydatanum() {
        return keydatanum;
    }

    public void setKeydatanum(keyDataNum keydatanum) {
        this.keydatanum = keydatanum;
    }
}
