/*
 * Holds only result, unlike xUtils, whose ResponseInfo also has the status code and headers.
 */
package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo (the library is served by no
 * registry here): the result of a finished request, the body text of a send or the file of a
 * download.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
