/*
 * Receives a request's outcome along with the Context of the proxy that sent it.
 */
package com.jalnovan.net.wrapper;

import android.content.Context;

public interface HttpCallback {

	public void onSuccess(Context context, String message);

	public void onFailure(Context context, String content);

}
