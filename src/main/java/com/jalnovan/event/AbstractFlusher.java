/*
 * Base for Flush implementations that keeps the Android Context passed at construction for
 * subclasses to use.
 */
package com.jalnovan.event;

import android.content.Context;

public abstract class AbstractFlusher implements Flush{
	protected Context context;

	public AbstractFlusher(Context context) {
		this.context = context;
	}
}
