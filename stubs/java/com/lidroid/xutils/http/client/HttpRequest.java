/*
 * HttpMethod holds only POST, unlike xUtils, whose enum also has GET, PUT, DELETE and others.
 */
package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest (the library is served by no
 * registry here): only the method enum its callers name.
 */
public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
