/*
 * Serializable wrapper that carries one string map of book details inside a Bundle.
 */
package com.example.dazuo.message;

import java.io.Serializable;
import java.util.Map;

/**
 * 购买的图书信息，放在 Bundle 的 "map" 里传给购物车
 */
public class y_Message_Map implements Serializable {
	/**
	 * Typed as Map, so serializing succeeds only when the map instance stored here is
	 * Serializable.
	 */
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
