package com.torberio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
