/*
 * Pairs a title with an ArrayList of ll_saveTcherMessage; both start null.
 */
package com.example.dazuo.message.childe_m_shc_listview;

import java.util.ArrayList;

public class ll_saveTchers {
    public String title;
    public ArrayList<ll_saveTcherMessage> arrayList;
}
