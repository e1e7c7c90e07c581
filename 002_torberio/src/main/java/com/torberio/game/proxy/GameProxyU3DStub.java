/*
 * Bridges U3D-side calls to a XinMeiGameProxy through a process-wide singleton: init must run once
 * before getInstance, and later init calls are ignored. Each forwarding method passes the Activity
 * given to init as the context. Results come back through U3D callback objects, which all share
 * one XMU3DCommandExecuter built from the caller.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

public class GameProxyU3DStub {

    private static GameProxyU3DStub instance;
    
    /**
     * Throws IllegalStateException rather than returning null, so any U3DHelper call made before
     * init fails at once.
     */
    public static GameProxyU3DStub getInstance(){
        if(instance == null){
            throw new IllegalStateException("get instance before init instance");
        }
        return instance;
    }
    
    /**
     * Only the first call creates the instance; a second call with another Activity or proxy keeps
     * the first ones.
     */
    public static void init(Activity context, XinMeiGameProxy gameProxy,XMU3DCaller caller){
        if(instance == null){
            synchronized (GameProxyNativeStub.class) {
                if(instance == null){
                    instance = new GameProxyU3DStub(context,gameProxy,caller);
                }
            }
        }
    }
    
    private GameProxyU3DStub(Activity context,XinMeiGameProxy gameProxy,XMU3DCaller caller){
        this.context = context;
        this.gameProxy = gameProxy;
        Log.d("XM","gameproxy: " + gameProxy);
        this.caller = caller;
        // One executer serves every listener and pay callback this stub creates, so all results
        // reach the same caller.
        this.executer = new XMU3DCommandExecuter(caller);
    }
    
    private XinMeiGameProxy gameProxy;
    private XMU3DCaller caller;
    private XMU3DCommandExecuter executer;
    private Activity context;
    
    public String getManifestMeta(String key){
        return XMUtils.getManifestMeta(context, key);
    }
    
    public void setUserListener() {
        Log.d("XM","gameproxy: " + gameProxy + " context:"+ context);
        XMUserListener listener = new XMUserListenerU3DImpl(executer);
        gameProxy.setUserListener(context, listener);
    }

    public void login(String parma) {
        gameProxy.login(context, parma);
    }

    public void logout(String param) {
        gameProxy.logout(context, param);
    }

    public void charge(String itemName, int unitPrice, int defaultNumber,
            String callbackInfo, String callbackUrl) {
        // A fresh PayCallBackU3DImpl for each request reports that order's result as OnPaySuccess
        // or OnPayFail.
        gameProxy.charge(context, itemName, unitPrice, defaultNumber, callbackInfo, callbackUrl, new PayCallBackU3DImpl(executer));
    }

    public void pay(int amount, String itemName, int count, String callbackInfo, String callbackUrl) {
        
        gameProxy.pay(context, amount, itemName, count, callbackInfo, callbackUrl , new PayCallBackU3DImpl(executer));
    }

    public void exit() {
        gameProxy.exit(context, new XMExitCallbackU3DImpl(executer));
    }
    public void setRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName){
        gameProxy.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }
    
    public void setExtData(String ext){
        gameProxy.setExtData(context, ext);
    }
}
