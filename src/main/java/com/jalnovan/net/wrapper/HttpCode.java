/*
 * Integer result codes for failures raised on the client side.
 */
package com.jalnovan.net.wrapper;

public class HttpCode {
	public static final int INVALID_REQUEST_FAILURE = 194; // 客户端请求失败
	public static final int INVALID_PARAM_FAILURE = 195;// 非法参数导致的错误
}
