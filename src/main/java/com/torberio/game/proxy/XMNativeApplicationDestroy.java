/*
 * Tells the shared GameProxyNativeStub that the application is ending, then blocks the caller for
 * one second; a private helper finishes the stub's cocos2d activity and also waits.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class XMNativeApplicationDestroy {
    /**
     * 销毁相关的java片段,这些片段用来辅助实现Java层的SDK功能
     */
    public void releaseResource() {
        GameProxyNativeStub.getInstance().applicationDestroy();
        try {
            // An interrupt cuts the one-second wait short and is only printed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * finish cocos2d activity
     */
    private void finishCoco2dActivity() {
        Activity coco2dActivity = GameProxyNativeStub.getInstance().getCoco2dsActivity();
        // If the stub holds no activity, nothing is finished and there is no wait.
        if (coco2dActivity != null) {
            coco2dActivity.finish();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
