package com.torberio.game.proxy;

public interface PayCallBack {
	/**
	 * Exactly one of these is expected per payment attempt.
	 */
	public void onSuccess(String sucessInfo);
	public void onFail(String failInfo);
}
