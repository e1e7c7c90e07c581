/*
 * Order creator that keeps every request step of XMOrderCreator and only overrides the loading and
 * failure messages, both of which return null.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class XMOrderCreaterWithoutR extends XMOrderCreator {
	
	public XMOrderCreaterWithoutR(Context context) {
		super(context);
	}

	public XMOrderCreaterWithoutR(Activity context, Map<String, String> ext) {
		super(context, ext);
	}

	@Override
	String getLoadingMessage() {
		return null;
	}

	@Override
	String getFailedMessage() {
		return null;
	}
	
	
}
