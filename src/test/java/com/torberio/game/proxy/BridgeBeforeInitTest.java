package com.torberio.game.proxy;

import org.junit.Test;

/**
 * Jobs 10 and 11, error path: a bridge call before its stub's init throws. Plain JUnit on purpose:
 * these classes are loaded apart from every Robolectric sandbox, so no other test's init reaches them.
 */
public class BridgeBeforeInitTest {

	@Test(expected = IllegalStateException.class)
	public void unityCallBeforeInitThrows() {
		// No init has run in this class's loader, so the bridge throws IllegalStateException.
		U3DHelper.setExtData("{}");
	}

	@Test(expected = IllegalStateException.class)
	public void nativeCallBeforeInitThrows() {
		// getInstance() itself may throw here, since the native stub was never initialized.
		GameProxyNativeStub.getInstance().login("cocos");
	}
}
