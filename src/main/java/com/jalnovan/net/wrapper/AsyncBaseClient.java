/*
 * Template for one HTTP call. Subclasses supply the URL, an optional request that builds
 * parameters, and a converter from IResult to HttpCallback. request then sends a GET or a POST
 * through this client's AsyncProxy. The setters forward to the proxy, whose underlying client is
 * static, so these settings reach every proxy.
 */
package com.jalnovan.net.wrapper;

import android.content.Context;

public abstract class AsyncBaseClient {
	protected static final int GET = 0;
	protected static final int POST = 1;
	private AsyncProxy proxy;
	protected Context context;
	
	public interface IResult {
		void result(int code, Object result);
	}

	/**
	 * Any value other than GET (0) is sent as a POST.
	 */
	private int method = GET;

	public AsyncBaseClient(Context con, int method) {
		proxy = new AsyncProxy(con);
		this.context = con;
		this.method = method;
	}

	public abstract String getURL();

	public abstract HttpCallback revertCallback(IResult callback);

	public abstract BaseHttpRequest getRequest();

	public void setTimeout(int timeout) {
		proxy.setTimeout(timeout);
	}

	public void setUserAgent(String userAgent) {
		proxy.setUserAgent(userAgent);
	}

	public void addHeader(String header, String value) {
		proxy.addHeader(header, value);
	}

	public void cancelRequests(boolean mayInterruptIfRunning) {
		proxy.cancelRequests(mayInterruptIfRunning);
	}

	public void request(IResult callback) {
		BaseHttpRequest request = getRequest();
		HttpParams params = null;
		// A null request means no parameters, and the proxy then takes its parameterless path.
		if (null != request) {
			params = request.buildHttpParams();
		}
		if (GET == method) {
			// revertCallback runs on each request, so each call gets a freshly converted callback.
			proxy.get(getURL(), params, revertCallback(callback));
		} else {
			proxy.post(getURL(), params, revertCallback(callback));
		}
	}
}
