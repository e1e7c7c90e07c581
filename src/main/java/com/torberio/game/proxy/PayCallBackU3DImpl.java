/*
 * Turns each payment result into a one-entry map, keyed successInfo or failInfo, and sends it as
 * the OnPaySuccess or OnPayFail command through the shared executer.
 */
package com.torberio.game.proxy;

import java.util.HashMap;
import java.util.Map;

public class PayCallBackU3DImpl implements PayCallBack {

	private XMU3DCommandExecuter executer;
	
	public PayCallBackU3DImpl(XMU3DCommandExecuter executer){
		this.executer = executer;
	}
	@Override
	public void onSuccess(String sucessInfo) {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("successInfo", sucessInfo);
		executer.command("OnPaySuccess", map);
	}

	@Override
	public void onFail(String failInfo) {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("failInfo", failInfo);
		executer.command("OnPayFail", map);
	}

}
