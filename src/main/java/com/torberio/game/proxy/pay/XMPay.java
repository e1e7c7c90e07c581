/*
 * Starts a payment for an activity from the given pay parameters.
 */
package com.torberio.game.proxy.pay;

import android.app.Activity;

public interface XMPay {
    public void pay(Activity activity, XMPayParams params);
}
