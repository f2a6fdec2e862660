/*
 * Runs form-encoded POSTs on daemon worker threads and reports each one on the main thread. post
 * records the request in pending before submitting it; the worker writes the body, reads the reply
 * and hands the code, text or error to deliver. deliver checks the cancelled flag under the same
 * lock that cancelRequests holds, so a cancelled request does not reach its handler even when its
 * network work has already finished.
 */
package com.melnetec.plugin.certification.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnetec.plugin.certification.network.PostResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Form POSTs on a worker thread; the handler is called on the main thread unless the request was
 * cancelled first.
 */
public class HttpClient {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private final ExecutorService executor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "melnetec-http");
					t.setDaemon(true);
					return t;
				}
			});

	private final List<Request> pending = new ArrayList<Request>();

	public void post(Context context, String url, RequestParams params,
			PostResponseHandler handler) {
		Request request = new Request(url, params.encode(), handler);
		synchronized (pending) {
			// Added before submit so cancelRequests can reach a request whose future is not yet
			// assigned; the cancelled flag then still stops its delivery.
			pending.add(request);
		}
		request.future = executor.submit(request);
	}

	public void cancelRequests(boolean mayInterruptIfRunning) {
		synchronized (pending) {
			for (Request request : pending) {
				request.cancelled = true;
				if (request.future != null)
					request.future.cancel(mayInterruptIfRunning);
			}
			pending.clear();
		}
	}

	private class Request implements Runnable {
		final String url;
		final String body;
		final PostResponseHandler handler;
		volatile boolean cancelled;
		volatile Future<?> future;

		Request(String url, String body, PostResponseHandler handler) {
			this.url = url;
			this.body = body;
			this.handler = handler;
		}

		@Override
		public void run() {
			int code = 0;
			String text = null;
			IOException error = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url)
						.openConnection();
				try {
					conn.setConnectTimeout(CONNECT_TIMEOUT);
					conn.setReadTimeout(READ_TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					byte[] bytes = body.getBytes("UTF-8");
					// Fixed-length mode sends a Content-Length header and streams the body instead
					// of buffering it in the connection.
					conn.setFixedLengthStreamingMode(bytes.length);
					OutputStream out = conn.getOutputStream();
					out.write(bytes);
					out.close();
					code = conn.getResponseCode();
					// Status 400 and above is read from the error stream; a 404, for example,
					// reads the error body, then becomes IOException("HTTP 404") and goes to
					// onFailure, and the text read is dropped.
					text = read(code >= 400 ? conn.getErrorStream() : conn
							.getInputStream());
					// 1xx and 3xx codes that reach this point count as failures as well.
					if (code < 200 || code >= 300)
						error = new IOException("HTTP " + code);
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				error = e;
			}
			deliver(code, text, error);
		}

		private void deliver(final int code, final String text,
				final IOException error) {
			// A new Handler on the main looper lets this worker thread post the callback to the UI
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					synchronized (pending) {
						if (cancelled)
							return;
						pending.remove(Request.this);
					}
					if (error != null)
						handler.onFailure(error);
					else
						handler.onSuccess(code, text);
				}
			});
		}
	}

	private static String read(InputStream in) throws IOException {
		// getErrorStream can return null, and that case reads as "".
		if (in == null)
			return "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
