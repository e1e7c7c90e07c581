/*
 * A process-wide XinMeiGameProxy, built on the first getInstance call with a concrete user
 * manager, charger, activity stub and exiter.
 */
package com.torberio.game.proxy;

public class GameProxy extends CommonGameProxy {
    private static GameProxy instance;

    private GameProxy(XMUserManager manager, XMCharger xmCharger, XMActivityStubImpl xmActivityStub, XMExiter exiter) {
        // No loginer is given, so login goes through the user manager, which shares the stub
        // object used for lifecycle events.
        super(null, xmCharger, xmActivityStub, exiter);
        setXMUserManager(manager);
    }

    public static XinMeiGameProxy getInstance() {
        if (instance == null) {
            synchronized (GameProxy.class) {
                if (instance == null) {
                    XMActivityStubImpl stub = new XMActivityStubImpl();
                    instance = new GameProxy(new XMUserManagerImpl(stub), new XMChargerImpl(), stub, new XMExiterImpl());
                }
            }
        }
        return instance;
    }

}
