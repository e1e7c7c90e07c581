package com.torberio.game.proxy;

/**
 * 日志协议的占位类
 */
public final class ProtoBufferLog {
}
