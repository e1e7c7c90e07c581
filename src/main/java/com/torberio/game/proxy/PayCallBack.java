package com.torberio.game.proxy;

public interface PayCallBack {
	/**
	 * The id of the last order created, filled by XMOrderCreator.
	 */
	public static final String[] orderId = new String[1];

	/**
	 * Exactly one of these is expected per payment attempt.
	 */
	public void onSuccess(String sucessInfo);
	public void onFail(String failInfo);
}
