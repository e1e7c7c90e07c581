/*
 * Reports SDK status events to a remote endpoint as HTTP GET query strings, sent on a background
 * thread. sendData builds a parameter map from the event type, the product code and type-specific
 * extras, then passes it to sendSDKStutas, which builds the URL, reads the JSON reply and logs its
 * "result" flag. sendDevEngine finds the game engine by probing for known classes through
 * reflection and reports the first match. The lazily created singleton holds no other state.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import com.torberio.game.proxy.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SDKStutasUtil {

	private static SDKStutasUtil instance;

	private SDKStutasUtil() {
	}

	/**
	 * Double-checked locking: the second null check inside the lock stops two racing threads from
	 * each creating an instance.
	 */
	public static SDKStutasUtil getInstance() {
		if (instance == null) {
			synchronized (SDKStutasUtil.class) {
				if (instance == null)
					instance = new SDKStutasUtil();
			}
		}
		return instance;
	}

	/**
	 * use http get
	 */
	public void sendSDKStutas(final Map<String, String> params) {
		// Each call creates a new single-thread executor; it ends once its one task is done.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				InputStream ips = null;
				try {
					String address = "http://dev.sdkstatus.example/client";
					StringBuffer sbParams = new StringBuffer();
					sbParams.append("?");
					// Example: {type=pkgCheck, product=P} becomes "?type=pkgCheck&product=P&"
					// (pair order follows HashMap iteration), and the trailing "&" is deleted
					// below. For an empty map only "?" is appended, and the delete removes it,
					// leaving the bare address.
					if (!params.isEmpty()) {
						for (String key : params.keySet()) {
							sbParams.append(key + "=" + params.get(key));
							sbParams.append("&");
						}
					}
					URL url = new URL(address+ sbParams.delete(sbParams.length() - 1, sbParams.length()).toString());

					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.connect();
					// For an error status, getInputStream throws IOException, which the catch
					// below handles, so nothing is logged.
					int code=conn.getResponseCode();
					ips = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					StringBuffer  sb = new StringBuffer();
					while ((len = ips.read(buffer, 0, buffer.length)) != -1) {
						// Each chunk is decoded on its own with the platform default charset.
						sb.append(new String(buffer, 0, len));
					}
					JSONObject json=new JSONObject(sb.toString());
					// A missing or non-boolean "result" throws JSONException, which also ends in
					// the catch.
					boolean handleResult=json.getBoolean("result");
					LogUtils.d("Send Data -->Type = "+params.get("type")+"\n"
							+"Sending URL = "+url.toString()+"\n"
							+"Response Code = "+code+"\n"
							+"Handle Result = "+handleResult);

					ips.close();
				} catch (Exception e) {
					e.printStackTrace();
					if(ips!=null) {
						try {
							ips.close();
						} catch (IOException ioException) {
							ioException.printStackTrace();
						}
					}
				}
			}
		});
		executor.shutdown();
	}

	public void sendData(Activity context, String type){
		sendData(context,type,"");
	}
	
	public void sendData(Activity context,String type,String ext){
		// Calls made from the splash activity only show a toast on the UI thread; nothing is sent.
		if(context instanceof XMSplashActivity){
			context.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context,
							"只需在游戏自己的Activity中调用各个接口，请不要在Splash界面调用！", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		Map<String,String> params = new HashMap<String,String>();
		params.put("type", type);
		params.put("product", XMUtils.getProductCode(context));
		// Only these three types add an extra key; for devEngine and platform, a non-empty ext is
		// also sent again under "ext".
		if("pkgCheck".equals(type)) {
			params.put("packageName",context.getPackageName());
		}else if("devEngine".equals(type)){
			params.put("devEngine",ext);
		}else if("platform".equals(type)){
			params.put("platform",ext);
		}
		// A null ext passes the empty-string check but fails the null check, so it is left out.
		if(!"".equals(ext) && ext != null)
			params.put("ext",ext);
		getInstance().sendSDKStutas(params);
	}
	
	public void sendDevEngine(Activity context){
		Class<?> clazz = null;
		try {
			clazz = Class.forName("com.unity3d.player.UnityPlayerActivity");
			// Class.forName either returns a class or throws, so this branch runs whenever the
			// class exists; the probe order sets precedence when several engines are present.
			if(clazz != null){
				LogUtils.i("DevEngine is Unity3D");
				getInstance().sendData(context, "unity3d");
				return;
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			clazz = Class.forName("com.adobe.fre.FREContext");
			if(clazz != null){
				LogUtils.i("DevEngine is AdobeAir");
				getInstance().sendData(context, "adobeair");
				return;
			}
		} catch (ClassNotFoundException e) {
		}
		try {
			clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			if(clazz != null){
				LogUtils.i("DevEngine is Cocos2d-x");
				getInstance().sendData(context, "cocos2dx");
				return;
			}
		} catch (ClassNotFoundException e) {
		}
		// Reached only when all three lookups threw, so clazz is still null.
		if(clazz == null){
			LogUtils.i("DevEngine is Java");
			getInstance().sendData(context, "java");
			return;
		}
	}
	
	public boolean isMainThread(){
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		LogUtils.i("isMainThread = "+isMainThread);
		return isMainThread;
	}
	
	
			
	public static void showErrorDialog(final Activity context,final String message){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Notice").setMessage(message);
				// The button has an empty label and a no-op listener; a click only dismisses the
				// dialog.
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
				
			}
		});
	}
}
