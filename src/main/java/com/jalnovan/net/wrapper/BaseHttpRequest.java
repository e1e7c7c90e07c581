/*
 * Base for request builders. buildBaseParams gives subclasses an empty HttpParams to fill.
 */
package com.jalnovan.net.wrapper;

public abstract class BaseHttpRequest {

	public abstract HttpParams buildHttpParams();

	protected HttpParams buildBaseParams() {
		return new HttpParams();
	}
}
