/*
 * Abstract base for payment screens that take charge parameters and listen for item count changes
 * from PayNumberSelecter; subclasses provide doOnCreate and onPay, which receives the params, the
 * chosen count and the total money.
 */
package com.torberio.game.proxy;

import android.content.res.Configuration;
import android.os.Bundle;

public abstract class BasePayActivity extends ActivityWithChargeParams implements PayNumberSelecter.OnNumberChanged {

    @Override
    public final void onCreateWithChargeParams(Bundle savedInstanceState, XMChargeParams params) {
        
    }
    
    abstract void doOnCreate(Bundle savedInstanceState);
    
    abstract void onPay(XMChargeParams params, int number, XMMoney totalMoney);
    
    @Override
    public void onNumberChanged(int changedNumber) {
        
    }

    
    /**
     * By default the selectable item count moves in steps of one; subclasses can override this per
     * charge params.
     */
    protected int getItemNumberStep(XMChargeParams params) {
        return 1;
    }

   

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
