/*
 * Forwards pay results to native code, passing the success and failure strings unchanged to the
 * matching JniHelper calls.
 */
package com.torberio.game.proxy;

/**
 * 充值回调 通过Jni helper 返回给 native
 */
public class PayCallBackNativeImpl implements PayCallBack {

	@Override
	public void onSuccess(String sucessInfo) {
		JniHelper.payCallBackSuccess(sucessInfo);
	}

	@Override
	public void onFail(String failInfo) {
		JniHelper.payCallBackFail(failInfo);		
	}

}
