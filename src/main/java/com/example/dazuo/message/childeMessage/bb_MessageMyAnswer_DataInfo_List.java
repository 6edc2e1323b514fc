package com.example.dazuo.message.childeMessage;

/**
 * 一条回答：与 bb_Message_MyAnswer_Inter.Data.Info.list 相同
 */
public class bb_MessageMyAnswer_DataInfo_List extends bb_Message_MyAnswer_Inter.Data.Info.list {
}
