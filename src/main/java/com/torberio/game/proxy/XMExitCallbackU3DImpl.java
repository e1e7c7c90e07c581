/*
 * Forwards each exit outcome to the injected executer as a named command, "OnExit" or
 * "OnNo3rdExiterProvide", with a fresh empty argument map.
 */
package com.torberio.game.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出界面回调实现，针对U3D
 *
 */
public class XMExitCallbackU3DImpl implements XMExitCallback {

	/**
	 * Receives every command, so it must be non-null before either callback fires.
	 */
	private XMU3DCommandExecuter executer;
	
	public XMExitCallbackU3DImpl(XMU3DCommandExecuter executer) {
		this.executer = executer;
	}
	
	@Override
	public void onExit() {
		Map<String, Object> map = new HashMap<String, Object>();
		executer.command("OnExit",map);
	}

	@Override
	public void onNo3rdExiterProvide() {
		Map<String, Object> map = new HashMap<String, Object>();
		executer.command("OnNo3rdExiterProvide",map);
	}

}
