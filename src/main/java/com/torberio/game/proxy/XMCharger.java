/*
 * Two payment entry points: charge works from an XMChargeParams, and pay from an XMPayParams.
 */
package com.torberio.game.proxy;

import android.content.Context;

public interface XMCharger {
	
	public void charge(Context context, XMChargeParams params);
	
	public void pay(Context context, XMPayParams params);

}
