package com.example.dazuo.message.childeMessage;

/**
 * 我的问答：与 bb_Message_MyAnswer_Inter 是同一个返回
 */
public class bb_Message_MyAnswer extends bb_Message_MyAnswer_Inter {
}
