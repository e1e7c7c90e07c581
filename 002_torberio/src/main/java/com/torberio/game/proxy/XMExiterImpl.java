/*
 * Stands in for a channel exit screen with a dialog asking which exit behavior to simulate. The
 * negative button calls onExit, as if the SDK showed its own exit screen, and the positive button
 * calls onNo3rdExiterProvide, as if it did not.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 默认的退出界面的实现
 *
 */
public class XMExiterImpl implements XMExiter {
	
    @Override
    public void exit(Activity ctx, final XMExitCallback callback) {
    	 AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	 builder.setTitle("退出").setMessage("请选择要模拟的退出行为");
    	 builder.setNegativeButton("渠道SDK提供了退出界面", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onExit();
			}
    	 });
    	 builder.setPositiveButton("渠道SDK未提供退出界面", new DialogInterface.OnClickListener() {
 			@Override
 			public void onClick(DialogInterface dialog, int which) {
 				callback.onNo3rdExiterProvide();
 			}
     	 });
        builder.show();
    }
    
}
