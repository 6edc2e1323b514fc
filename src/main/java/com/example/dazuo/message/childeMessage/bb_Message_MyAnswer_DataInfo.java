package com.example.dazuo.message.childeMessage;

/**
 * 问题详情：与 bb_Message_MyAnswer_Inter.Data.Info 相同
 */
public class bb_Message_MyAnswer_DataInfo extends bb_Message_MyAnswer_Inter.Data.Info {
}
