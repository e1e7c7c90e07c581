/*
 * Gives U3D code static entry points that log their arguments and forward to the GameProxyU3DStub
 * singleton. Each call goes through getInstance, so GameProxyU3DStub.init must have run first or
 * the call throws IllegalStateException. The last three methods forward without logging.
 */
package com.torberio.game.proxy;

import android.util.Log;

public class U3DHelper {

    public static void setUserListener() {
        Log.d("XMU3D", "setUserListener()");
        GameProxyU3DStub.getInstance().setUserListener();
    }

    public static void login(String param) {
        Log.d("XMU3D", "login(" + param + ")");
        GameProxyU3DStub.getInstance().login(param);
    }

    public static void logout(String param) {
        Log.d("XMU3D", "logout(" + param + ")");
        GameProxyU3DStub.getInstance().logout(param);
    }
    
    public static void exit() {
        Log.d("XMU3D", "exit()");
        GameProxyU3DStub.getInstance().exit();
    }

    public static void charge(String itemName, int unitPrice,
            int defaultNumber, String callbackInfo, String callbackUrl) {
        Log.d("XMU3D", "charge(" + itemName + ", " + unitPrice + ", "
                                    + defaultNumber + ", " + callbackInfo + ", " + callbackUrl + ")");
        GameProxyU3DStub.getInstance().charge(itemName, unitPrice,
                defaultNumber, callbackInfo, callbackUrl);
    }

    /**
     * The totalPrice given here arrives at GameProxyU3DStub.pay as its amount argument.
     */
    public static void pay(int totalPrice, String itemName, int count,
            String callbackInfo, String callbackUrl) {
        Log.d("XMU3D", "pay(" + totalPrice + ", " + itemName + ", " + count +
                                 ", " + callbackInfo + ", " + callbackUrl + ")");
        GameProxyU3DStub.getInstance().pay(totalPrice, itemName, count,
                callbackInfo, callbackUrl);
    }

    /**
     * Sent without a log line; the values go straight through to setXMRoleData.
     */
    public static void setRoleData(String roleId, String roleName, String roleLevel,
                                         String zoneId, String zoneName) {
        GameProxyU3DStub.getInstance().setRoleData(roleId, roleName, roleLevel,
                zoneId, zoneName);
    }

    public static void setExtData(String ext) {
        GameProxyU3DStub.getInstance().setExtData(ext);
    }

    /**
     * Returns whatever XMUtils.getManifestMeta reads for key, using the stub's Activity.
     */
    public static String getManifestMeta(String key) {
        return GameProxyU3DStub.getInstance().getManifestMeta(key);
    }
}
