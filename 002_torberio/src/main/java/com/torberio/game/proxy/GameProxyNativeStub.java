/*
 * Bridges native game code to a XinMeiGameProxy. Each public method supplies the stored activity,
 * and where results come back, it wraps the game's callback so that it is invoked on the GL thread
 * through the XMGLThreadRunner. init must run before getInstance, which throws otherwise. init
 * also posts JniHelper.prepared to the GL thread. The string parameters of login and logout are
 * passed on to the proxy as its customParams.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

public class GameProxyNativeStub {
    /**
     * Set by the first init call; later init calls leave it as it is and ignore their arguments.
     */
    private static GameProxyNativeStub instance;

    private Activity context;
    private XinMeiGameProxy gameProxy;
    private XMGLThreadRunner glRunner;

    public static GameProxyNativeStub getInstance() {
        // Throws IllegalStateException until init has run.
        if (instance == null) throw new IllegalStateException("get instance before init instance");
        return instance;
    }

    public static void init(final Activity context, XinMeiGameProxy gameProxy, XMGLThreadRunner glRunner) {
        if (instance == null) {
            synchronized (GameProxyNativeStub.class) {
                if (instance == null) {
                    instance = new GameProxyNativeStub(context, gameProxy, glRunner);
                    // Posted only by the init call that created the instance.
                    glRunner.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniHelper.prepared(context);
                        }
                    });
                }
            }
        }
    }

    private GameProxyNativeStub(Activity context, XinMeiGameProxy gameProxy, XMGLThreadRunner glRunner) {
        this.context = context;
        this.gameProxy = gameProxy;
        Log.d("XM", "gameproxy: " + gameProxy);
        this.glRunner = glRunner;
    }

    public void setUserListener(final XMUserListener listener) {
        Log.d("XM", "gameproxy: " + gameProxy + " context:" + context + " listener:" + listener);
        // The game's listener is not passed on directly; each of its three results is re-posted,
        // so the listener runs only on the GL thread.
        gameProxy.setUserListener(context, new XMUserListener() {
            @Override
            public void onLogout(final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLogout(customParams);
                    }
                });
            }

            @Override
            public void onLoginSuccess(final XMUser user, final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginSuccess(user, customParams);
                    }
                });
            }

            @Override
            public void onLoginFailed(final String reason, final Object customParams) {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginFailed(reason, customParams);
                    }
                });
            }
        });
    }

    /**
     * The string is passed on unchanged as the proxy's customParams.
     */
    public void login(String parma) {
        gameProxy.login(context, parma);
    }

    public void logout(String param) {
        gameProxy.logout(context, param);
    }

    /**
     * No thread switch happens here before calling the proxy; only the two result callbacks are
     * moved to the GL thread.
     */
    public void charge(String itemName, int unitPrice, int defaultNumber, String callbackInfo, String callbackUrl, final PayCallBack callback) {
        gameProxy.charge(context, itemName, unitPrice, defaultNumber, callbackInfo, callbackUrl, new PayCallBack() {
            @Override
            public void onSuccess(final String sucessInfo) {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(sucessInfo);
                    }
                });
            }

            @Override
            public void onFail(final String failInfo) {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(failInfo);
                    }
                });
            }
        });
    }

    public void pay(final int amount, final String itemName, final int count, final String callbackInfo, final String callbackUrl, final PayCallBack callback) {

        // Switches to the UI thread before calling the proxy. For CommonGameProxy, the proxy's own
        // runOnUiThread then runs the charger at once, because Android runs the action immediately
        // when already on the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("XM", "native call pay");
                gameProxy.pay(context, amount, itemName, count, callbackInfo, callbackUrl, new PayCallBack() {
                    @Override
                    public void onSuccess(final String sucessInfo) {
                        glRunner.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(sucessInfo);
                            }
                        });
                    }

                    @Override
                    public void onFail(final String failInfo) {
                        glRunner.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(failInfo);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Both exit outcomes are re-posted to the GL thread, including the immediate
     * onNo3rdExiterProvide from EmptyXMExiter.
     */
    public void exit(final XMExitCallback callback) {
        gameProxy.exit(context, new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNo3rdExiterProvide();
                    }
                });
            }

            @Override
            public void onExit() {
                glRunner.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onExit();
                    }
                });
            }
        });
    }

    public void setXMRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        Log.d("XMJni", "setXMRoleData " + roleId + " " + roleName + " " + roleLevel + " "+ zoneId + " " + zoneName);
        gameProxy.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public void setExtData(String json) {
        Log.d("XMJni", "setExtData " + json);
        gameProxy.setExtData(context, json);
    }

    /**
     * Reads a manifest meta-data value through XMUtils, using the activity stored at init.
     */
    public String getAndroidManifestMeta(String name){
        return XMUtils.getManifestMeta(context, name);
    }
}
