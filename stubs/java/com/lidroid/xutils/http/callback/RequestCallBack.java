/*
 * Lacks onCancelled, which xUtils's RequestCallBack also has.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack (the library is served
 * by no registry here). HttpUtils calls every method on the main thread: onStart once, onLoading
 * while bytes go up (isUploading true) or come down (false), then onSuccess or onFailure once.
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
