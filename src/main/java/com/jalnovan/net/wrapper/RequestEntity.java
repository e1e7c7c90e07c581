/*
 * Pairs an HTTP entity with the content type used when posting it. The String constructors encode
 * the text as UTF-8 in a StringEntity, and the one-argument form labels it application/json.
 * AsyncProxy posts the entity with that type.
 */
package com.jalnovan.net.wrapper;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class RequestEntity {
	private HttpEntity entity;
	private String contentType;

	public RequestEntity(String entity, String contentType) {
		try {
			// If the catch runs, entity stays null while the content type is still set.
			this.entity = new StringEntity(entity, "utf-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		this.contentType = contentType;
	}

	/**
	 * Stores the given entity as it is, for bodies that are not plain strings.
	 */
	public RequestEntity(HttpEntity entity, String contentType) {
		this.entity = entity;
		this.contentType = contentType;
	}

	public RequestEntity(String entity) {
		try {
			this.entity = new StringEntity(entity, "utf-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		this.contentType = "application/json";
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
