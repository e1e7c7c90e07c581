package com.torberio.game.proxy.stat.common;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
