/*
 * Runs one GET request off the main thread and passes the outcome to a DoAfter callback.
 * fetchDataAndDo may show a modal progress dialog, then an AsyncTask asks the subclass for query
 * parameters and builds the URL. It tries each host from XMUtils.getConnectHosts until one answers
 * 200, and the subclass parses the returned bytes. Back on the main thread, the dialog is closed
 * and the subclass result goes to afterSuccess; if any step gives null, afterFailed is called
 * instead. errorMsg and error carry failure details from the background step to onPostExecute.
 */
package com.torberio.game.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.torberio.game.proxy.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * @param <ParamT>
 *            Parameter
 * @param <ResultT>
 *            结果数据
 * @param <ResponseT>
 *            后台请求的返回数据
 * 
 */

public abstract class BaseHttpClient<ParamT, ResultT, ResponseT> {
	private Context context;
    private ProgressDialog loadingDialog = null;
    private static final String URL_ENCODING = "utf8";
    /**
     * Set on the background thread and read in onPostExecute; they are not cleared when a call
     * starts, so a failure can report values left by an earlier call on this instance.
     */
    private String errorMsg;
    private Exception error;
    
    public BaseHttpClient(Context context) {
        this.context = context;
    }

    /**
     * getUrl, collectParameters and parseResponse run on the background thread, getResult runs on
     * the main thread, and getLoadingMessage runs on the calling thread, where null means no
     * dialog.
     */
    abstract Map<String, String> collectParameters(ParamT params);
    abstract ResponseT parseResponse(byte[] response);
    abstract ResultT getResult(ResponseT response);
    abstract String getLoadingMessage();
    abstract String getFailedMessage();
    abstract String getUrl();
    

    public void fetchDataAndDo(final ParamT param, final DoAfter<ResultT> doAfter) {
        LogUtils.d("fetchDataAndDo");
        String loadingMsg = getLoadingMessage();
        if (loadingMsg != null) {
            loadingDialog = new ProgressDialog(context);
            // The dialog cannot be cancelled, so the user waits until the request ends.
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getLoadingMessage());
        }
        if(context != null && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        LogUtils.d("start async task");
        AsyncTask<String, Integer, ResponseT> task = new AsyncTask<String, Integer, ResponseT>() {
            @Override
            protected ResponseT doInBackground(String... params) {
                Map<String, String> paramsMap = collectParameters(param);
                byte[] content = getHttpResponseContent(getUrl(), paramsMap, doAfter);
                // A null here means no host answered 200, and the failure fields hold whatever the
                // download step recorded.
                if(content == null) {
                    return null;
                }
                ResponseT resp = parseResponse(content);
                if(resp == null) {
                    errorMsg = "failed to parse response to:";
                    error = null;
                    return null;
                }
                return resp;
            }
            @Override
            protected void onPostExecute(ResponseT result) {
                // Dismissing can throw if the window is gone; the error is only logged so that the
                // callback still runs.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.d("cannot close dialog due to: ", e);
                }
                LogUtils.d("json result " + result);
            	if(result == null) {
            		doAfter.afterFailed(errorMsg, error);
            		return;
            	}
            	
                ResultT t = getResult(result);
                // A parsed response the subclass cannot turn into a result is reported with a
                // fixed message and no exception.
                if(t == null) {
                	doAfter.afterFailed("data is invalidate", null);
                	return;
                }
                
                doAfter.afterSuccess(t);
            }
        };
        // From API 11 on, each call gets its own new cached thread pool, so several requests can
        // run at the same time.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(Executors.newCachedThreadPool(), "");
        } else {
            task.execute("");
        }
    }
    
    private byte[] getHttpResponseContent(String urlInterface,Map<String, String>params,DoAfter<ResultT> doAfter){
        byte[] bytes = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		// A TreeMap, so hosts are tried in ascending key order.
		TreeMap<String, String> hosts = XMUtils.getConnectHosts(context);
		
		//変換されたパラメータを設置する
		StringBuffer sb = new StringBuffer(urlInterface);
		sb.append("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
        	sb.append(entry.getKey());
        	sb.append("=");
        	
        	String valueString = entry.getValue();
        	// A null value is sent as an empty one, so the key still appears as "key=".
        	if(valueString == null) {
        	    valueString = "";
        	}
        	
            try {
                sb.append(URLEncoder.encode(valueString, URL_ENCODING));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append("&");
        } 
        // Removes the trailing "&", for example {a: "x y"} gives url?a=x+y& and then url?a=x+y;
        // with no parameters it removes the "?" instead.
        sb.setLength(sb.length() - 1);
        
        String targetURL = sb.toString();
		
		
		// 依次尝试每个主机，直到某个返回 200
		Set<String> set = hosts.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			try {
				String key = it.next();
				String value = hosts.get(key);

				LogUtils.d(value);
				// The URL from getUrl holds a %HOSTURL% placeholder that is replaced by each host
				// value in turn; without it, the same URL is tried for every host.
				String finalURL = targetURL.replace("%HOSTURL%", value);
				LogUtils.d(finalURL);
				
				URL url = new URL(finalURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(10000);// timeout:10s
				conn.setConnectTimeout(15000);// リクエストのタイムアウト：15s
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				int responseCode = conn.getResponseCode();
				LogUtils.d("The responseCode is: "+responseCode);
				// Any other status goes on to the next host without setting errorMsg.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					// 返回成功，获取响应流
					is = conn.getInputStream();

					sb.setLength(0);

					ByteArrayOutputStream os = new ByteArrayOutputStream();
					int i = 0;
					byte[] buffer = new byte[1024];
					// Copies the body in 1 KB chunks until read returns -1.
					while ((i = is.read(buffer)) > 0) {
						os.write(buffer, 0, i);
					}
					bytes = os.toByteArray();
					// Stops at the first host that returns 200.
					break;
				} 
				
			} catch (Exception e) {
				e.printStackTrace();
				// An exception on one host is recorded and the loop tries the next host, so only
				// the last error is kept.
				errorMsg = "error when download";
				error = e;
				
			} finally {
				// The stream and the connection are closed after each host, whatever it answered.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						LogUtils.d("input stream close error");
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
		// Null when no host returned 200.
		return bytes;
    }
    
}
