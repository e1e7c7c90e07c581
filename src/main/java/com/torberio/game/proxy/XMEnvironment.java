/*
 * Process-wide singleton, created lazily with double-checked locking, holding a
 * development-environment flag that starts false and can only be switched on.
 */
package com.torberio.game.proxy;

public class XMEnvironment {
	private XMEnvironment() {}

	private static XMEnvironment instance; 
	public static XMEnvironment getInstance(){
		if(instance == null){
			synchronized (XMEnvironment.class) {
				if(instance == null){
					instance = new XMEnvironment();
				}
			}
		}
		return instance;
	}
	
	private boolean isDevEnvironment = false;
	public boolean isDevEnvironment(){
		return isDevEnvironment;
	}
	
	public void setToDevEnvironment(){
		isDevEnvironment = true;
	}
}
