/*
 * Sends one HTTP request and keeps the response text for later reading. execute turns a
 * RequestVO's values into a UTF-8 form string and hands it to request, which POSTs when a form is
 * given and otherwise uses the connection's default method; getBody returns the text from the last
 * call. Every failure returns false and leaves its own code in the static
 * NetErrorMapper.errorCode, so a caller must read that field right after a false result, before
 * another request overwrites it.
 */
package com.base.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.zalravel.model.RequestVO;

/**
 * 发送一次HTTP请求并保存返回内容<BR>
 * 参数以表单(UTF-8)提交, 值为null的参数不发送
 */
class RequestHelper {
	private static final int TIMEOUT = 15000;

	private String body = "";

	boolean execute(RequestVO params, String url) {
		StringBuilder form = new StringBuilder();
		// A null params still yields an empty, non-null form, so execute(null, url) POSTs an empty
		// body instead of behaving like execute(String).
		if (params != null) {
			for (Map.Entry<String, Object> e : params.getValues().entrySet()) {
				if (e.getValue() == null)
					continue;
				if (form.length() > 0)
					form.append('&');
				form.append(encode(e.getKey())).append('=')
						.append(encode(e.getValue().toString()));
			}
		}
		return request(url, form.toString());
	}

	boolean execute(String url) {
		return request(url, null);
	}

	String getBody() {
		return body;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean request(String url, String form) {
		// Cleared first so that getBody after a failed call returns "" and never the previous
		// response.
		body = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				NetErrorMapper.errorCode = 301;
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				bytes.write(buf, 0, n);
			in.close();
			body = bytes.toString("UTF-8");
			if (body.length() == 0) {
				NetErrorMapper.errorCode = 401;
				return false;
			}
			return true;
		} catch (SocketTimeoutException e) {
			NetErrorMapper.errorCode = 201;
		} catch (IOException e) {
			NetErrorMapper.errorCode = 101;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return false;
	}
}
