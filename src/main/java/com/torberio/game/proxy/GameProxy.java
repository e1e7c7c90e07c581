/*
 * Lazily builds one shared game proxy from the platform's user manager, charger, activity stub,
 * exiter and extra-data listener implementations.
 */
package com.torberio.game.proxy;

/**
 * 游戏接口的正式实现
 * 在Application 或Activity 启动时 指定初始化适合自己游戏的代理
 *
 */
public class GameProxy extends CommonGameProxy {

	private static GameProxy instance;
	
	/**
	 * The superclass gets null for the user manager; the real one is installed afterwards through
	 * setXMUserManager.
	 */
	private GameProxy(XMUserManager xmUserManager, XMCharger xmCharger,XMActivityStubImpl xmActivityStub,XMExiter exiter,XMExtDataListener ext) {
		super(null, xmCharger,xmActivityStub, exiter,ext);
		setXMUserManager(xmUserManager);
	}

	public static XinMeiGameProxy getInstance() {
		if (instance == null) {
			synchronized(GameProxy.class){
				if(instance==null){
					// One activity stub instance feeds both the user manager and the superclass.
					XMActivityStubImpl xmActivityStub =XMActivityStubImpl.getInstance(); 
					 instance = new GameProxy(XMUserManagerImpl.getInstance(xmActivityStub),new XMChargerImpl(),xmActivityStub,new XMExiterImpl(),new XMExtDataListenerImpl());
				}
			}
		}
		return instance;
	}
	

	
	
}
