/*
 * Sends requests through one static AsyncHttpClient shared by all instances, and mostly binds each
 * request to this proxy's Context. get and post wrap the caller's HttpCallback in an inner
 * handler. The handler passes success or failure on with the context and keeps the callback mapped
 * to it until a response arrives.
 */
package com.jalnovan.net.wrapper;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jalnovan.net.log.NLog;

import java.util.HashMap;

/**
 * 代理, 对http请求进行封装.
 */
public class AsyncProxy {
	/**
	 * Because this client is static, timeout, user agent and headers set through any proxy apply
	 * to the requests of all proxies.
	 */
	private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	private Context mContext;
	/**
	 * Keyed by callback, so one callback reused for two pending requests keeps only the newer
	 * handler. The first response then removes the entry.
	 */
	private HashMap<HttpCallback, AsyncHttpResponse> mHttpCallbackMaps;

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 */
	public AsyncProxy(Context context) {
		mContext = context;
		mHttpCallbackMaps = new HashMap<HttpCallback, AsyncHttpResponse>();
	}

	/**
	 * 设置超时, 最长等待时间
	 *
	 * @param timeout 超时
	 */
	public void setTimeout(int timeout) {
		mAsyncHttpClient.setTimeout(timeout);
	}

	/**
	 * 设置 User-Agent.
	 *
	 * @param userAgent 自定义 User-Agent.
	 */
	public void setUserAgent(String userAgent) {
		mAsyncHttpClient.setUserAgent(userAgent);
	}

	/**
	 * 增加header. 可以增加多个.
	 *
	 * @param header 需要增加的header
	 * @param value  对应的header值
	 */
	public void addHeader(String header, String value) {
		mAsyncHttpClient.addHeader(header, value);
	}

	/**
	 * Get 请求.
	 *
	 * @param url          请求的URL
	 * @param httpParams   请求中的参数
	 * @param httpCallback get请求的回调函数
	 */
	public void get(String url, HttpParams httpParams,
					HttpCallback httpCallback) {
		NLog.d("get request on url:" + url);
		if(null != httpParams){
			// A null parameter set uses the overload without RequestParams.
			mAsyncHttpClient.get(mContext, url, httpParams.getRequestParams(), new AsyncHttpResponse(mContext, httpCallback));
		}else{
			mAsyncHttpClient.get(mContext, url, new AsyncHttpResponse(mContext, httpCallback));
		}
	}

	/**
	 * Post 请求
	 *
	 * @param url          请求的URL
	 * @param httpParams   请求中的参数
	 * @param httpCallback post请求的回调函数
	 */
	public void post(String url, HttpParams httpParams,
					 HttpCallback httpCallback) {
		NLog.d("post request on url:" + url);
		if (null != httpParams) {
			// An entity takes precedence: when HttpParams carries one, its RequestParams are not
			// sent.
			RequestEntity requestEntity = httpParams.getRequestEntity();
			if (null != requestEntity) {
				mAsyncHttpClient.post(mContext, url, requestEntity.getEntity(),
						requestEntity.getContentType(), new AsyncHttpResponse(mContext,
								httpCallback));
			} else {
				mAsyncHttpClient.post(mContext, url,
						httpParams.getRequestParams(), new AsyncHttpResponse(
								mContext, httpCallback));
			}
		} else {
			// Unlike the other branches, this overload is called without mContext.
			mAsyncHttpClient.post(url, new AsyncHttpResponse(mContext,
					httpCallback));
		}
	}

	/**
	 * 取消当前上下文发起的请求
	 *
	 * @param mayInterruptIfRunning 是否中断正在进行的请求
	 */
	public void cancelRequests(boolean mayInterruptIfRunning) {
		NLog.d("cancel request");
		// Cancellation is by Context, so requests from other proxies built with the same Context
		// are cancelled as well.
		mAsyncHttpClient.cancelRequests(mContext, mayInterruptIfRunning);
	}


	private class AsyncHttpResponse extends AsyncHttpResponseHandler {
		private Context mContext;
		private HttpCallback mHttpCallback;

		public AsyncHttpResponse(Context context, HttpCallback httpCallback) {
			mContext = context;
			mHttpCallback = httpCallback;
			// The handler registers itself while the request is being issued, before any response.
			mHttpCallbackMaps.put(mHttpCallback, this);
		}

		@Override
		public void onSuccess(String message) {
			// The callback runs before removal, so if it throws, the map entry stays.
			mHttpCallback.onSuccess(mContext, message);
			mHttpCallbackMaps.remove(mHttpCallback);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			// The Throwable is dropped, and the callback sees only the response content.
			mHttpCallback.onFailure(mContext, content);
			mHttpCallbackMaps.remove(mHttpCallback);
		}
	}

}
