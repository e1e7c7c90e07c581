/*
 * Shows an exit-choice dialog on the UI thread that simulates two exit behaviours. One button
 * calls the callback's onNo3rdExiterProvide; the other opens a second confirm dialog whose confirm
 * button calls onExit, while its cancel button only dismisses it.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class XMExiterImpl implements XMExiter {

	@Override
	public void exit(final Activity context, final XMExitCallback callback) {
		// runOnUiThread lets exit be called off the UI thread, since the dialogs must be built and
		// shown there.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("XM", "doExit");
				// The exit event is sent before any dialog appears, so it goes out even if the
				// player later cancels.
				SDKStutasUtil.getInstance().sendData(context,"exit" );
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Not cancelable, so back or outside taps cannot close it without choosing a
				// button.
				builder.setCancelable(false);
				 builder.setTitle("退出")
			       .setMessage("请选择要模拟的退出行为");
				 
				 builder.setNegativeButton("无界面退出逻辑", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("XM", "doExit--->>onExit");
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setCancelable(false);  
					       builder.setTitle("游戏退出")
					       .setMessage("确定退出游戏吗？");  
					       builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
					          public void onClick(DialogInterface dialog, int whichButton) {
					        	  callback.onExit();
					          }  
					       });  
					       builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
					          public void onClick(DialogInterface dialog, int whichButton) {   
					              //取消退出操作  

					        	  dialog.dismiss();
					          }   
					       });  
					       
					       builder.show();  
						
					}

				});
				 
				 	builder.setPositiveButton("游戏自带退出界面", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("XM", "doExit--->>onNo3rdExiterProvide");
						callback.onNo3rdExiterProvide();
						
					}
				});
				 	
				builder.show();  
				
			}
		});
		
	}

}
