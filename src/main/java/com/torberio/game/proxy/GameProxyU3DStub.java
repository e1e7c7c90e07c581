/*
 * Bridges Unity3D calls to the game proxy, and each public method forwards its arguments together
 * with the Activity given at init. Results come back through listeners and callbacks that all wrap
 * one command executer built from the caller. init must run before getInstance.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

/**
 * 用于 java 与 Unity3D 之间调用的桥接类
 * 
 * 
 */
public class GameProxyU3DStub {
	private static GameProxyU3DStub instance;
	private Activity context;
	private XinMeiGameProxy gameProxy;
	private XMU3DCommandExecuter executer;
	@SuppressWarnings("unused")
	private XMU3DCaller caller;
	
	/**
	 * Throws IllegalStateException until init has created the instance.
	 */
	public static  GameProxyU3DStub getInstance() {
		if(instance==null)
			throw new IllegalStateException("get instance before init instance");
		
		return instance;
		
	};
	
	/**
	 * Only the first call builds the instance; later calls keep the original context, proxy and
	 * caller and ignore their own arguments.
	 */
	public static void init(Activity context, XinMeiGameProxy gameProxy,XMU3DCaller caller) {
		if(instance==null){
			synchronized (GameProxyNativeStub.class) {
				if(instance==null){
					instance = new GameProxyU3DStub(context,gameProxy,caller);
				}
			}
		}
	}
	
	
	private GameProxyU3DStub(Activity context,XinMeiGameProxy gameProxy,XMU3DCaller caller){
		this.context = context;
		this.gameProxy = gameProxy;
		Log.d("XM", "gameproxy: " + gameProxy);
		this.caller =caller;
		// The executer is created once here and shared by the user listener and every pay and exit
		// callback.
		this.executer = new XMU3DCommandExecuter(caller);
	}

	public String getManifestMeta(String key){
		return XMUtils.getManifestMeta(context, key);
	}
	
	public void setUserListener() {
		Log.d("XM", "gameproxy: " + gameProxy + " context:" + context );
		XMUserListener listener = new XMUserListenerU3DImpl(executer);
		gameProxy.setUserListener(context, listener);
	}

	public void login(String parma){
		gameProxy.login(context, parma);
	}

	public void logout(String param){
		gameProxy.logout(context,param);
	}

	public void charge(String itemName,int unitPrice,int defaultNumber,String callbackInfo,String callbackUrl) {
		// Each charge and pay request gets its own PayCallBackU3DImpl, but all of them report
		// through the same executer.
		gameProxy.charge(context, itemName, unitPrice, defaultNumber, callbackInfo, callbackUrl, new PayCallBackU3DImpl(executer));
	}

	public void pay(final int amount,final String itemName,final int count,final String callbackInfo,final String callbackUrl) {
		gameProxy.pay(context, amount, itemName, count,callbackInfo, callbackUrl, new PayCallBackU3DImpl(executer));

	}

	public void exit() {
		gameProxy.exit(context, new XMExitCallbackU3DImpl(executer));

	}

	public void setRoleData(String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		gameProxy.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public void setExtData(String ext)
	{
		gameProxy.setExtData(context, ext);
	}

	
	
}
