/*
 * Each call builds a fresh DefaultHttpClient with the timeout and the configured cookie store, and
 * a Task that posts its callbacks to the main looper. send and download return nothing, unlike
 * xUtils, where they return an HttpHandler that can cancel the request.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils (the library is served by no registry
 * here). Each call runs on its own background thread through Apache HttpClient and reports to its
 * RequestCallBack on the main thread. Cookies come from and go to the configured store.
 */
public class HttpUtils {

	/** 进度回调的最小间隔(毫秒)，最后一次总会回调 */
	private static final long LOADING_RATE = 200;
	private final int timeout;
	private CookieStore cookieStore = new BasicCookieStore();

	public HttpUtils() {
		this(15 * 1000);
	}

	/** @param connTimeout 连接和读取的超时(毫秒) */
	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		return this;
	}

	/**
	 * POSTs the params (multipart when they hold a file, with upload progress) and hands the body
	 * text of a 2xx answer to onSuccess; any other status or an I/O error goes to onFailure.
	 */
	public void send(HttpRequest.HttpMethod method, final String url,
			final RequestParams params, RequestCallBack<String> callBack) {
		final Task<String> task = new Task<String>(callBack);
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.start();
				try {
					// Always a POST, whatever method says; xUtils sends with the method it is
					// given.
					HttpPost post = new HttpPost(url);
					if (params != null) {
						post.setEntity(new ProgressEntity(params.getEntity(), task));
					}
					HttpResponse response = client().execute(post);
					int status = response.getStatusLine().getStatusCode();
					String body = response.getEntity() == null ? null
							: EntityUtils.toString(response.getEntity(), "UTF-8");
					if (status >= 300) {
						task.failure(new HttpException(response.getStatusLine().toString(), null),
								response.getStatusLine().getReasonPhrase());
						return;
					}
					task.success(body);
				} catch (Exception e) {
					task.failure(new HttpException(e.getMessage(), e), e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * GETs url into the file target. With autoResume and a partly written target, asks only for
	 * the missing bytes and appends them when the server answers 206 (a 416 means the file is
	 * already whole); otherwise the file is written from the start.
	 */
	public void download(final String url, final String target,
			final boolean autoResume, RequestCallBack<File> callBack) {
		final Task<File> task = new Task<File>(callBack);
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.start();
				try {
					File file = new File(target);
					long have = autoResume && file.isFile() ? file.length() : 0;
					HttpGet get = new HttpGet(url);
					if (have > 0) {
						get.setHeader("Range", "bytes=" + have + "-");
					}
					HttpResponse response = client().execute(get);
					int status = response.getStatusLine().getStatusCode();
					HttpEntity entity = response.getEntity();
					if (status == 416 && have > 0) {
						EntityUtils.consume(entity);
						task.success(file);
						return;
					}
					if (status >= 300 || entity == null) {
						EntityUtils.consume(entity);
						task.failure(new HttpException(response.getStatusLine().toString(), null),
								response.getStatusLine().getReasonPhrase());
						return;
					}
					if (status != 206) {
						have = 0;
					}
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long length = entity.getContentLength();
					long total = length < 0 ? -1 : have + length;
					long current = have;
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(file, have > 0);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
							current += n;
							task.loading(total, current, false);
						}
					} finally {
						out.close();
						in.close();
					}
					task.success(file);
				} catch (Exception e) {
					task.failure(new HttpException(e.getMessage(), e), e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * A new client per request, unlike xUtils, which builds one DefaultHttpClient in its
	 * constructor and reuses it.
	 */
	private DefaultHttpClient client() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		DefaultHttpClient client = new DefaultHttpClient(params);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		return client;
	}

	/** One request's callback, each call posted to the main thread in order. */
	private static class Task<T> {
		private final RequestCallBack<T> callBack;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private long lastLoading = 0;

		Task(RequestCallBack<T> callBack) {
			this.callBack = callBack;
		}

		void start() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}

		void loading(final long total, final long current, final boolean isUploading) {
			long now = SystemClock.uptimeMillis();
			if (current != total && now - lastLoading < LOADING_RATE) {
				return;
			}
			lastLoading = now;
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(total, current, isUploading);
				}
			});
		}

		void success(final T result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>(result));
				}
			});
		}

		void failure(final HttpException error, final String msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(error, msg);
				}
			});
		}
	}

	/** Passes the request body through, reporting the bytes written as upload progress. */
	private static class ProgressEntity extends HttpEntityWrapper {
		private final Task<?> task;

		ProgressEntity(HttpEntity entity, Task<?> task) {
			super(entity);
			this.task = task;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			final long total = getContentLength();
			super.writeTo(new FilterOutputStream(out) {
				long current = 0;

				@Override
				public void write(int b) throws IOException {
					write(new byte[] { (byte) b }, 0, 1);
				}

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					current += len;
					task.loading(total, current, true);
				}
			});
		}
	}
}
