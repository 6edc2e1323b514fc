/*
 * Serializable wrapper that lets one string map of address fields travel inside a Bundle.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 选中的收货地址，放在 Bundle 的 "map" 里传回
 */
public class y_Intent_List implements Serializable {
	/**
	 * Declared as HashMap, which is itself Serializable, so the whole wrapper serializes.
	 */
	private HashMap<String, String> list;

	public HashMap<String, String> getList() {
		return list;
	}

	public void setList(HashMap<String, String> list) {
		this.list = list;
	}
}
