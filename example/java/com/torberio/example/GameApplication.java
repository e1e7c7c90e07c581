package com.torberio.example;

import com.torberio.game.proxy.XMApplication;

/**
 * The host game's Application: the SDK requires a subclass of XMApplication.
 */
public class GameApplication extends XMApplication {
}
