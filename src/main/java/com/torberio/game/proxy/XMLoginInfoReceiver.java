/*
 * Deprecated request that sends a login token with the channel and productCode to the getUserInfo
 * address, the same form XMLoginInfoGetter sends. It returns the reply as plain UTF-8 text without
 * reading any field of it.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取游戏登陆的参数，不会对返回结果做特殊处理
 * 
 * @deprecated
 * 
 */
@Deprecated
public class XMLoginInfoReceiver extends BaseHttpClient<String, String, String> {
	private static final String URL = "http://%HOSTURL%/game_agent/getUserInfo";
	private Activity context;

	public XMLoginInfoReceiver(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	Map<String, String> collectParameters(String token) {
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("channel", XMUtils.getChannel(context));
		resultMap.put("token", token);
		resultMap.put("productCode", XMUtils.getProductCode(context));
		return resultMap;
	}

	@Override
	String getUrl() {
		return URL;
	}

	@Override
	String getLoadingMessage() {
		return null;
	}

	@Override
	String getFailedMessage() {
		return null;
	}

	@Override
	String getResult(String result) {
		return result;
	}

	@Override
	String parseResponse(byte[] content) {
		try {
			return new String(content,"utf8");
		} catch (UnsupportedEncodingException e) {
			// A rejected charset name yields null instead of an exception.
			return null;
		}
	}

}
