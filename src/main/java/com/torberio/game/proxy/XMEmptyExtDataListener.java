/*
 * Accepts extra data and ignores it, for setups where nothing needs to handle it.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class XMEmptyExtDataListener implements XMExtDataListener {

	@Override
	public void setExtData(Activity context, String json) {
		//do nothing.
	}

}
