/*
 * Process-wide singleton that runs each added request on a daemon thread from a cached pool,
 * calling send and then setup on the same worker thread, so setup only starts after send returns.
 */
package com.base.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 共享的请求队列, 在后台线程发送请求并分发结果<BR>
 */
public class RequestManager {
	private static final RequestManager instance = new RequestManager();

	private final ExecutorService executor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "request");
					thread.setDaemon(true);
					return thread;
				}
			});

	public static RequestManager getInstance() {
		return instance;
	}

	public void add(final BaseRequest request) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				request.send();
				request.setup();
			}
		});
	}
}
