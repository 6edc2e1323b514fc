package com.example.dazuo.message.childe_m_shc_listview;

import com.example.dazuo.message.y_Message_Video_KeyDataNum;

/**
 * Named by KeyNum, which nothing uses; the same as y_Message_Video_KeyDataNum.
 */
public class keyDataNum extends y_Message_Video_KeyDataNum {
}
