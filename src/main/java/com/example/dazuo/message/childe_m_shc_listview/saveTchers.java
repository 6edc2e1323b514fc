/*
 * Pairs a title with an ArrayList of saveTcherMessage; both start null.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import java.util.ArrayList;

public class saveTchers {
    public String title;
    public ArrayList<saveTcherMessage> arrayList;
}
