/*
 * Exposes the id, title, createTime and replyTotal fields inherited from list_1 as bean properties
 * through getters and setters. All four are strings, the reply count included. It adds no fields
 * or logic of its own.
 */
package com.example.dazuo.message;

import com.example.dazuo.message.childeMessage.bb_Message_Ract_Inter;

/**
 * 一个问题的列表行：bb_Message_Ract_Inter 的 list_1 加上读写方法。
 */
public class y_Message_Hd extends bb_Message_Ract_Inter.Data.list_1 {

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReplyTotal() {
		return replyTotal;
	}

	public void setReplyTotal(String replyTotal) {
		this.replyTotal = replyTotal;
	}
}
