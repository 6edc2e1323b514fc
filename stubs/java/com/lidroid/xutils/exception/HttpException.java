/*
 * Carries no status code, unlike xUtils, whose HttpException also offers getExceptionCode.
 */
package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (the library is served by no
 * registry here): the error handed to RequestCallBack.onFailure, carrying the HTTP status or the
 * I/O error that ended the request.
 */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
