package com.jalnovan.net.wrapper;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Either a raw entity or key-value params; AsyncProxy.post prefers the entity if both are set.
 */
public class HttpParams {

	private RequestParams requestParams;
	private RequestEntity requestEntity;

	public HttpParams() {
		requestParams = new RequestParams();
	}

	/**
	 * Sets a JSON string body; a second call replaces the first.
	 */
	public void add(String entity) {
		requestEntity = new RequestEntity(entity);
	}

	public void add(String key, String value) {
		requestParams.put(key, value);
	}

	public void add(String key, File value) throws FileNotFoundException {
		requestParams.put(key, value);
	}

	public void add(String key, ArrayList<String> values) {
		requestParams.put(key, values);
	}

	/**
	 * Null or empty maps are ignored; a null value is passed through as is.
	 */
	public void add(Map<String, String> params) {
		if (null != params && !params.isEmpty()) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				requestParams.put(key, params.get(key));
			}
		}
	}

	/**
	 * 增加文件上传
	 * @param key
	 * @param stream
	 */
	public void add(String key, InputStream stream) {
		requestParams.put(key, stream);
	}

	/**
	 * Adds a file to the request.
	 *
	 * @param key
	 * @param stream InputStream to use for data retrieval
	 */
	public void add(String key, InputStream stream, String name) {
		requestParams.put(key, stream, name);
	}

	/**
	 * Adds a file to the request.
	 *
	 * @param key         the key name for the new param.
	 * @param stream      the input stream to write to the request.
	 * @param name        the name of the file.
	 * @param contentType the content type of the file, eg. application/json
	 */
	public void add(String key, InputStream stream, String name, String contentType) {
		// Silently skipped when key or stream is null, unlike the other add overloads.
		if (key != null && stream != null) {
			requestParams.put(key, stream, name, contentType);
		}
	}

	public void remove(String key) {
		requestParams.remove(key);
	}

	/**
	 * 获取http请求中的参数
	 */
	RequestParams getRequestParams() {
		return requestParams;
	}

	/**
	 * 获取http请求中的entity
	 */
	public RequestEntity getRequestEntity() {
		return requestEntity;
	}
}
