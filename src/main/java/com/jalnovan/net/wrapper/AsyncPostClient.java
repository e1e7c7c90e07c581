/*
 * Base for clients whose request goes out as an HTTP POST.
 */
package com.jalnovan.net.wrapper;

import android.content.Context;

/**
 * 继承该类, 提供post请求的基类.
 */
public abstract class AsyncPostClient extends AsyncBaseClient {

	public AsyncPostClient(Context con) {
		super(con, POST);
	}

}
