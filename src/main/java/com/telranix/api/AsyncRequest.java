package com.telranix.api;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Loads one page on its own thread and reports to the callback: 1 with the body, 2 on a network
 * failure, 3 on a timeout.
 */
public class AsyncRequest {
	public static final String requestType = "GET";

	private final String url;
	private final String method;
	private final ResultCallback callback;

	public AsyncRequest(String url, String method, ResultCallback callback) {
		this.url = url;
		this.method = method;
		this.callback = callback;
	}

	/**
	 * Returns at once; the result reaches the callback on the loader thread, not the UI thread.
	 */
	public void execute() {
		new Thread(new PageLoaderTask(this)).start();
	}

	void loadPage() {
		String body;
		try {
			body = UrlFetcher.read(UrlFetcher.open(url, method));
		} catch (SocketTimeoutException e) {
			callback.onResult(3, null, null);
			return;
		} catch (IOException e) {
			callback.onResult(2, null, null);
			return;
		}
		callback.onResult(1, body, null);
	}
}
