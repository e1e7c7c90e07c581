/*
 * Plays the registered splashes one after another in insertion order. Each starts only after the
 * previous one calls its listener, and the caller's listener is notified after the last.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class XMSplashSequence {

    private List<XMSplash> list = new ArrayList<XMSplash>();
    
    public void addSplash(XMSplash splash){
        list.add(splash);
    }
    
    public void play(Activity context, XMSplashListener listener){
        play(context,listener,0);
    }
    
    private void play(final Activity context, final XMSplashListener listener, final int index){
        // An empty list finishes immediately, and once the index passes the last splash the outer
        // listener fires.
        if(index >= list.size()){
            listener.onFinish();
            return;
        }
        // Each splash must call its listener exactly once: never stalls the chain, twice skips
        // ahead.
        list.get(index).play(context, new XMSplashListener() {    
            @Override
            public void onFinish() {
                play(context,listener,index+1);
            }
        });
    }
    
    
    
}
