/*
 * Creates orders exactly as XMOrderCreator does, but shows fixed English loading and failure texts
 * instead of reading the parent's string resources.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class XMOrderCreaterWithoutR extends XMOrderCreator {

	
	
	/**
	 * The map goes to the parent constructor, which copies its entries into every request.
	 */
	public XMOrderCreaterWithoutR(Activity context, Map<String, String> extParams) {
		super(context, extParams);
	}
	
	public XMOrderCreaterWithoutR(Context context) {
		super(context);
	}
	
	@Override
	String getLoadingMessage() {
		return "creating order";
	}

	@Override
	String getFailedMessage() {
		return "Failed to create order";
	}
}
