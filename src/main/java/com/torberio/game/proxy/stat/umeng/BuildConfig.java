package com.torberio.game.proxy.stat.umeng;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
