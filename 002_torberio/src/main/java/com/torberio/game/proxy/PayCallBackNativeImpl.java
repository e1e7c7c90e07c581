/*
 * Passes payment results straight to native code through JniHelper; a failure is also printed to
 * standard output first.
 */
package com.torberio.game.proxy;

public class PayCallBackNativeImpl implements PayCallBack {

    @Override
    public void onSuccess(String sucessInfo) {
        JniHelper.payCallBackSuccess(sucessInfo);
    }

    @Override
    public void onFail(String failInfo) {
        System.out.println("fail fail fail fail");
        System.out.println(failInfo);
        JniHelper.payCallBackFail(failInfo);
    }

}
