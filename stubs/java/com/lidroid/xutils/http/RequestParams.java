/*
 * getEntity picks a UTF-8 form for text-only params, or a multipart body whose length is summed up
 * front from each part's head, value and trailing CRLF. Only body parameters exist here; xUtils's
 * RequestParams also takes headers and query-string parameters.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (the library is served by no
 * registry here): the body fields of a POST, in the order they were added. Text fields alone go
 * as a UTF-8 form; with a File among them the body is multipart/form-data, each file sent as a
 * file part.
 */
public class RequestParams {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean hasFile = false;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		hasFile = true;
	}

	/** 请求体：有文件时为multipart，否则为表单 */
	public HttpEntity getEntity() throws IOException {
		if (hasFile) {
			return new MultipartEntity();
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < names.size(); i++) {
			pairs.add(new BasicNameValuePair(names.get(i), (String) values.get(i)));
		}
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}

	/** multipart/form-data body written by hand: a head per part, then its text or file bytes. */
	private class MultipartEntity extends AbstractHttpEntity {
		private final String boundary = "----xutils" + System.nanoTime();
		private final byte[][] heads = new byte[names.size()][];
		private final byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF_8);
		private long length = end.length;

		MultipartEntity() {
			setContentType("multipart/form-data; boundary=" + boundary);
			for (int i = 0; i < heads.length; i++) {
				Object value = values.get(i);
				StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
				if (value instanceof File) {
					head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
							.append("Content-Type: application/octet-stream\r\n");
					length += ((File) value).length();
				} else {
					head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n");
					length += ((String) value).getBytes(UTF_8).length;
				}
				heads[i] = head.append("\r\n").toString().getBytes(UTF_8);
				length += heads[i].length + 2;
			}
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			for (int i = 0; i < heads.length; i++) {
				out.write(heads[i]);
				Object value = values.get(i);
				if (value instanceof File) {
					InputStream in = new FileInputStream((File) value);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
				} else {
					out.write(((String) value).getBytes(UTF_8));
				}
				out.write('\r');
				out.write('\n');
			}
			out.write(end);
			out.flush();
		}

		@Override
		public long getContentLength() {
			return length;
		}

		@Override
		public boolean isRepeatable() {
			return true;
		}

		@Override
		public boolean isStreaming() {
			return false;
		}

		@Override
		public InputStream getContent() {
			throw new UnsupportedOperationException("the multipart body is only written");
		}
	}
}
