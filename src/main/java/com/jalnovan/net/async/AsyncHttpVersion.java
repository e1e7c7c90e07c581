/*
 * Holds the asynchronous HTTP module's version string as a constant.
 */
package com.jalnovan.net.async;

public class AsyncHttpVersion {
	public static final String VERSION = "V1.4.3";
}
