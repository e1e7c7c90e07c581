/*
 * Supplies one lazily created statistics object whose resume and pause hooks are overridden with
 * empty bodies.
 */
package com.torberio.game.proxy.stat;

import android.app.Activity;

public class XMStatSDK extends XMStatBaseSDK {

    private static XMStatSDK instance;

    private XMStatSDK(){

    }

    public static XMStatSDK getInstance(){
        if(instance == null){
            synchronized (XMStatSDK.class) {
                // Checked again under the lock, so threads racing past the first check create only
                // one instance.
                if (instance == null) {
                    instance = new XMStatSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

}
