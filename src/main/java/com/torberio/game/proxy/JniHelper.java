/*
 * Declares the native entry points through which Java reports SDK readiness, initialisation,
 * login, logout, payment and exit results. Their native library must be loaded before any call, or
 * the call throws UnsatisfiedLinkError.
 */
package com.torberio.game.proxy;

import android.app.Activity;

/**
 * 访问Jni的Helper类
 */
public class JniHelper {
	public native static void prepared(Activity context);

	public native static void onInitSuccess();

	public native static void onInitFailure(String reason);

	public native static void onLoginSuccess(XMUser user, Object listener);

    public native static void onLoginFailed(String errMsg,
        Object listener);

    public native static void onLogout(Object listener);

	public native static void payCallBackSuccess(String successInfo);

	public native static void payCallBackFail(String failInfo);
	
	public native static void xmExitCallBackOnExit();
	public native static void xmExitCallBackNo3rd();

}
