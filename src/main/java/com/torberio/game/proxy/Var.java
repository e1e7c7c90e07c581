/*
 * Process-wide static state set by XMActivityStubImpl; a non-null user enables the floating
 * button.
 */
package com.torberio.game.proxy;

public class Var {
    public static boolean applicationInitCalled = false;

    public static boolean onCreateCalled = false;
    public static boolean onResumeCalled = false;
    public static XMUser user = null;

}
