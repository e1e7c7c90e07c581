package com.torberio.game.proxy;

/**
 * 旧版登录回调
 */
public interface XMLoginCallBack {
}
