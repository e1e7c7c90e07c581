package com.torberio.game.proxy;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a result to Unity3D: the command names the method, the params go as a JSON object string.
 */
public class XMU3DCommandExecuter {
	private XMU3DCaller caller;

	public XMU3DCommandExecuter(XMU3DCaller caller) {
		this.caller = caller;
	}

	/**
	 * Map keys become the JSON keys, so an empty map sends "{}".
	 */
	public void command(String command, Map<String, Object> params) {
		caller.callU3DMethod(command, new JSONObject(params).toString());
	}
}
