/*
 * Base for clients whose request goes out as an HTTP GET.
 */
package com.jalnovan.net.wrapper;

import android.content.Context;

/**
 * 提供get请求的基类
 *
 */
public abstract class AsyncGetClient extends AsyncBaseClient {

	public AsyncGetClient(Context con) {
		super(con, GET);
	}
}
