/*
 * Template for a GET request run off the UI thread: subclasses supply the URL, query parameters,
 * loading and failure texts, a byte parser and a result extractor. fetchDataAndDo shows a
 * non-cancelable progress dialog, builds and sends the request in an AsyncTask, and parses the
 * bytes. Back on the UI thread it hands either the result or the failure to the DoAfter callback.
 * errorMsg and error are fields written by the background step and read in onPostExecute.
 */
package com.torberio.game.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseHttpClient<ParamT, ResultT, ResponseT> {

	private Context context;

	/**
	 * Written in doInBackground before it returns null, then passed to afterFailed in
	 * onPostExecute.
	 */
	private String errorMsg;
	private Exception error;

	abstract Map<String, String> collectParameters(ParamT param);

	abstract ResponseT parseResponse(byte[] response);

	abstract ResultT getResult(ResponseT response);

	abstract String getLoadingMessage();

	abstract String getFailedMessage();

	abstract String getUrl();

	public BaseHttpClient(Context context) {
		this.context = context;
	}

	public void fetchDataAndDo(final ParamT param, final DoAfter<ResultT> doAfter) {
		
		final ProgressDialog loadingDialog = new ProgressDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getLoadingMessage());
		loadingDialog.show();
		Log.d("XM", "start async task");
		new AsyncTask<String, Integer, ResponseT>() {

			@Override
			protected ResponseT doInBackground(String... params) {
				Map<String, String> paramsMap = collectParameters(param);
				byte[] content = getHttpResponseContent(getUrl(), paramsMap,
						doAfter);
				// A null body means the download failed, and getHttpResponseContent has already
				// set errorMsg and error.
				if (content == null) {
					return null;
				} else {
					ResponseT ret = parseResponse(content);
					if (ret == null) {
						errorMsg = "failed to parse response to:";
						error = null;
					}
					return ret;
				}
			}

			@Override
			protected void onPostExecute(ResponseT result) {
				loadingDialog.dismiss();
				Log.d("XM", "json result " + result);
				// A null result covers both download and parse failures; a non-null response whose
				// getResult is null is reported as invalid data instead.
				if (result == null) {
					Toast.makeText(context, getFailedMessage(),
							Toast.LENGTH_LONG).show();
					doAfter.afterFailed(errorMsg, error);
				} else {
					ResultT ret = getResult(result);
					if (ret == null) {
						Toast.makeText(context, getFailedMessage(),
								Toast.LENGTH_LONG).show();
						doAfter.afterFailed("data is invalidate", null);
					} else {
						doAfter.afterSuccess(ret);
					}
				}
			}

		}.execute("");
	}

	private static final String URL_ENCODING = "utf8";

	private byte[] getHttpResponseContent(String urlInterface,
			Map<String, String> params, DoAfter<ResultT> doAfter) {
		InputStream is = null;
		try {
			// Builds url?k1=v1&k2=v2&, URL-encoding each value as UTF-8 (null becomes empty) but
			// not the keys, then drops the final character; {a=x y} gives url?a=x+y, and an empty
			// map gives just url.
			StringBuffer sb = new StringBuffer(urlInterface);
			sb.append("?");
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey());
				sb.append("=");
				String valueString = entry.getValue();
				if (valueString == null) {
					valueString = "";
				}
				sb.append(URLEncoder.encode(valueString, URL_ENCODING));
				sb.append("&");
			}
			sb.setLength(sb.length() - 1);
			Log.d("XM", sb.toString());
			URL url = new URL(sb.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Starts the query
			Log.d("XM", "before connect");
			conn.connect();
			Log.d("XM", "after connect");
			// The response code is only logged; for an error status getInputStream throws an
			// IOException, which lands in the catch below.
			int responseCode = conn.getResponseCode();
			Log.d("XM", "The response is: " + responseCode);
			is = conn.getInputStream();

			sb.setLength(0);
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read = 0;
			// Reads until read returns zero or -1, collecting the whole body in memory.
			while ((read = is.read(buffer)) > 0) {
				os.write(buffer, 0, read);
			}

			return os.toByteArray();
		} catch (IOException e) {
			Log.e("XM", "download error" + e, e);
			errorMsg = "error when download";
			error = e;
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("XM", "input stream close error");
				}
			}
		}
	}

}
