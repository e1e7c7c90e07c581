/*
 * Bridges a native game thread and a XinMeiGameProxy through one process-wide instance that holds
 * the activity, the proxy and a GL thread runner. init must run before getInstance; it stores the
 * instance once and then posts JniHelper.prepared to the GL thread. Native-side calls are
 * forwarded to the proxy with the stored activity. Each proxy callback is re-posted to the GL
 * thread through glRunner before it reaches the native-side listener, so native code receives
 * results on its own thread.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;
import com.torberio.game.proxy.util.LogUtils;

/**
 * native侧对游戏代理操作的代理类
 *
 *
 */
public class GameProxyNativeStub{

	/**
	 * Set once by init and never cleared; getInstance throws IllegalStateException while it is
	 * null.
	 */
	private static GameProxyNativeStub instance;

	private XinMeiGameProxy gameProxy;

	private Activity context;

	private XMGLThreadRunner glRunner;

	public static GameProxyNativeStub getInstance(){
		if(instance == null){
			throw new IllegalStateException("get instance before init instance");
		}
		return instance;
	}

	/**
	 * Uses double-checked locking on the class. Later calls, even with other arguments, are
	 * ignored and do not post JniHelper.prepared again.
	 */
	public static void init(final Activity context , XinMeiGameProxy gameProxy, XMGLThreadRunner glRunner){
		if(instance == null){
			synchronized (GameProxyNativeStub.class){
				if(instance == null){
					instance = new GameProxyNativeStub(context, gameProxy, glRunner);
					// Posted after the instance is assigned, so code run from prepared on the GL
					// thread can already call getInstance.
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

	public Activity getCoco2dsActivity() {
		return context;
	}
	
	private GameProxyNativeStub(Activity context,XinMeiGameProxy gameProxy, XMGLThreadRunner glRunner){
		this.context = context;
		this.gameProxy = gameProxy;
		LogUtils.d("gameproxy: " + this.gameProxy);
		this.glRunner = glRunner;
	}

	public void setUserListener(final XMUserListener listener){
		LogUtils.d("gameproxy: " + this.gameProxy  + " context:" + this.context + " listener:" + listener);
		// The wrapper, not the given listener, is registered with the proxy. Each event's
		// arguments are captured as finals and replayed on the GL thread.
		gameProxy.setUserListener(context, new XMUserListener(){

			@Override
			public void onLogout(final Object customParams) {
				glRunner.runOnGLThread(new Runnable(){

					@Override
					public void run() {
						listener.onLogout(customParams);
					}
					
				});
			}

			@Override
			public void onLoginSuccess(final XMUser user, final Object customParams) {
				glRunner.runOnGLThread(new Runnable(){

					@Override
					public void run() {
						listener.onLoginSuccess(user, customParams);
					}

				});
			}

			@Override
			public void onLoginFailed(final String reason, final Object customParams) {
				glRunner.runOnGLThread(new Runnable(){

					@Override
					public void run() {
						listener.onLoginFailed(reason, customParams);
					}
					
				});
			}
			
		});
	}

	/**
	 * Passes the string as customParams; with CommonGameProxy this is the new login API and locks
	 * out old-style login.
	 */
	public void login(String parma){
		gameProxy.login(context, parma);
	}

	public void logout(String param){
		gameProxy.logout(context, param);
	}

	/**
	 * Results would be re-posted to the GL thread, but CommonGameProxy's int charge only shows a
	 * toast and never calls back.
	 */
	@Deprecated
	public void charge(String itemName, int unitPrice, int defaultNumber,
					   String callbackInfo, String callbackUrl, final PayCallBack callback){
		gameProxy.charge(context, itemName, unitPrice, defaultNumber, callbackInfo, callbackUrl, new PayCallBack(){

			@Override
			public void onSuccess(final String sucessInfo) {
				
				glRunner.runOnGLThread(new Runnable(){

					@Override
					public void run() {
						callback.onSuccess(sucessInfo);
					}
					
				});
			}

			@Override
			public void onFail(final String failInfo) {
				glRunner.runOnGLThread(new Runnable(){

					@Override
					public void run() {
						callback.onFail(failInfo);
					}
					
				});
			}
		});
	}

	public void pay(final int amount, final String itemName, final int count, final String customParam, final String callbackUrl, final PayCallBack callback) {

		// Builds the params on the UI thread. CommonGameProxy.pay posts to the UI thread again, so
		// the charger runs later still.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.d("native call pay");
				// amount, count, customParam and callbackUrl go into the pay-package params, which
				// CommonGameProxy.pay reads back through its getters.
				com.torberio.game.proxy.pay.XMPayParams payParam = new com.torberio.game.proxy.pay.XMPayParams(amount, itemName, count, customParam, callbackUrl);
				gameProxy.pay(context, payParam, new PayCallBack(){

					@Override
					public void onSuccess(final String successInfo) {
						glRunner.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								callback.onSuccess(successInfo);								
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

	@Deprecated
	public void exit(final XMExitCallback callback){
		// Both exit outcomes are re-posted to the GL thread, after CommonGameProxy has run the
		// exiter on the UI thread.
		gameProxy.exit(context, new XMExitCallback(){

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


	@Deprecated
	public void init(final XMInitCallback callback) {
		// With CommonGameProxy, only an init that finds the flag unset reaches onInitSuccess. A
		// repeat call posts nothing, so the native callback never fires.
		gameProxy.init(context, new XMInitCallback() {
			@Override
			public void onInitFailure(final String msg) {
				glRunner.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						callback.onInitFailure(msg);
					}
				});
			}

			@Override
			public void onInitSuccess() {
				glRunner.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						callback.onInitSuccess();
					}
				});
			}
		});
	}

	public void exit(final LJExitCallback callback){
		// Wraps the native callback so that onChannelExit and onGameExit both arrive on the GL
		// thread.
		gameProxy.exit(context, new LJExitCallback() {
			@Override
			public void onChannelExit() {
				glRunner.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						callback.onChannelExit();
					}
				});
			}

			@Override
			public void onGameExit() {
				glRunner.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						callback.onGameExit();
					}
				});
			}
		});
	}

	@Deprecated
	public void setXMRoleData(String roleId,String roleName,String roleLevel,String zoneId,String zoneName) {
		LogUtils.d("setXMRoleData " + roleId + " " + roleName+" "+roleLevel+" "+zoneId+" "+zoneName);
		gameProxy.setXMRoleData(context,roleId,roleName,roleLevel,zoneId,zoneName);
	}

	public void setExtData(String json) {
		LogUtils.d("setExtData " + json);
		gameProxy.setExtData(context, json);
	}

	public String getAndroidManifestMeta(final String name) {
		// Reads a manifest meta value through the stored activity, using the same helper
		// CommonGameProxy uses for XM_ENV.
		return XMUtils.getManifestMeta(context, name);
	}

	public void makeToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Posts the teardown to the UI thread and replays pause, stop and destroy in lifecycle order
	 * before applicationDestroy. With CommonGameProxy, the first three reach the stub only if init
	 * ran, while the last always does.
	 */
	public void applicationDestroy(){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (gameProxy != null && context != null) {
					gameProxy.onPause(context);
					gameProxy.onStop(context);
					gameProxy.onDestroy(context);
					gameProxy.applicationDestroy(context);
				}
			}
		});

	}

	public XMGLThreadRunner getGLThread() {
		return glRunner;
	}
}
