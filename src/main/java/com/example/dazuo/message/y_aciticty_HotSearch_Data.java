/*
 * Wraps an array of y_aciticty_HotSearch_List. getList returns the stored array itself, not a
 * copy.
 */
package com.example.dazuo.message;

public class y_aciticty_HotSearch_Data {
	private y_aciticty_HotSearch_List[] list;

	public y_aciticty_HotSearch_List[] getList() {
		return list;
	}

	public void setList(y_aciticty_HotSearch_List[] list) {
		this.list = list;
	}
	
}
