/*
 * Shows a non-cancelable progress dialog, then starts XMDownloadService with the URL, the save
 * path and an XMDownloadReceiver. The receiver turns the service's result codes into dialog
 * updates and into calls on an inner DoAfter. That inner DoAfter first stops the service and then
 * forwards to the caller's DoAfter. When the failure reason is an exception, it shows an error
 * dialog before forwarding. The dialog's own cancel button also stops the service and reports
 * "user cancel", so in every outcome the service is stopped before the caller hears of it.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.torberio.R;

public class XMDownloader {
	/**
	 * Failure reason that makes the inner DoAfter show the retry or no-space dialog instead of
	 * forwarding at once.
	 */
	private static final String REASON_EXCEPTION = "exception";

	/**
	 * Callbacks run on the thread of the Handler it was built with, so these dialog calls happen
	 * on the UI thread when download is called from it.
	 */
	static class XMDownloadReceiver extends ResultReceiver {
		private ProgressDialog progressDialog;
		private DoAfter<String> doAfter;
		private String savePath;
		private Activity context;
		/**
		 * The service sends DOWNLOAD_COMPLETE twice on a successful run; this flag lets
		 * afterSuccess run only once.
		 */
		private boolean complete = false;
		public XMDownloadReceiver(Activity context, Handler handler,
				ProgressDialog dialog, DoAfter<String> doAfter,
				String savePath) {
			super(handler);
			progressDialog = dialog;
			this.doAfter = doAfter;
			this.savePath = savePath;
			this.context = context;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			if (resultCode == XMDownloadService.DOWNLOAD_PROGRESS) {
				int progress = resultData.getInt("progress");
				progressDialog.setProgress(progress);

			}
			else if(resultCode ==XMDownloadService.NOSPACE_EXCEPTION){
				// The pre-download space check failed; both buttons report "no space", which the
				// inner DoAfter forwards without a second dialog.
				progressDialog.dismiss();
				 AlertDialog.Builder builder = new AlertDialog.Builder(context);
				 builder.setTitle(R.string.xm_download_error_title);
				 builder.setMessage(R.string.xm_download_error_no_space111);
				 builder.setCancelable(false);
					
				 builder.setNegativeButton(R.string.xm_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 
						doAfter.afterFailed("no space", null);
					}
				 });
				builder.setPositiveButton(R.string.xm_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 					
						doAfter.afterFailed("no space", null);
					}
				 });
				 builder.show();
				
			}
			else if (resultCode == XMDownloadService.DOWNLOAD_EXCEPTION) {
				progressDialog.dismiss();
				System.out.println("error in download receiver");
				// The IOException the service serialized; its text later picks the no-space or
				// retry message.
				Exception exception = (Exception) resultData
						.getSerializable("exception");

				
				doAfter.afterFailed(XMDownloader.REASON_EXCEPTION, exception);
			} else if (resultCode == XMDownloadService.DOWNLOAD_COMPLETE) {
				// The lock and the flag together make the second complete message a no-op.
				synchronized (this) {
					if (complete == false) {
						System.out.println("complete");
						progressDialog.dismiss();
						
						doAfter.afterSuccess(savePath);
						complete  = true;
					}
				}
			}
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param context
	 *            当前上下文
	 * @param url
	 *            下载地址
	 * @param where
	 *            保存路径
	 */
	public void download(final Activity context, String url,
			final String where, final DoAfter<String> doafter) {
		Log.d("XM", "download : " + url + " to: " + where);
		ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle(R.string.xm_update_downloading);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);
		progress.setButton(context.getString(R.string.xm_download_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reports "user cancel" straight to the caller, because a canceled service
						// sends nothing further to the receiver.
						dialog.dismiss();
						stopDownloadService(context);
						doafter.afterFailed("user cancel", null);

					}

				});
		Intent intent = new Intent(context, XMDownloadService.class);
		intent.putExtra("url", url);
		intent.putExtra("savePath", where);

		// new Handler() binds to the calling thread's Looper, so download must be called from a
		// thread that has one, normally the UI thread.
		intent.putExtra("receiver", new XMDownloadReceiver(context, new Handler(),
				progress, new DoAfter<String>() {
					@Override
					public void afterSuccess(final String path) {		
						stopDownloadService(context);
						doafter.afterSuccess(path);
					}

					// Reasons arriving here are "no space" or "exception"; only "exception" gets a
					// dialog, and either of its buttons forwards msg and e unchanged.
					public void afterFailed(final String msg, final Exception e) {

						System.out.println("reason:" + msg);
						stopDownloadService(context);
						if (XMDownloader.REASON_EXCEPTION.equals(msg)) {
							System.out.println("exception");
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.xm_download_error_title);
							// Storage that fills up mid-download surfaces as an IOException
							// containing this phrase, which selects the no-space message over the
							// retry one.
							if(e.toString().contains("No space left on device")){
								builder.setMessage(R.string.xm_download_error_no_space);
							}else{
								builder.setMessage(R.string.xm_download_error_retry);
							}		
							
							builder.setCancelable(false);
							builder.setNegativeButton(R.string.xm_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss(); 
									doafter.afterFailed(msg, e);
								}
							});
							builder.setPositiveButton(R.string.xm_confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss(); 
									doafter.afterFailed(msg,e);						
								}
							});
							builder.show();
						}else{
							System.out.println("else");
							doafter.afterFailed(msg, e);
						}
					}

				}, where));
		// The dialog is shown before the service starts, so the first progress update has a
		// visible bar to fill.
		progress.show();
		context.startService(intent);
	}

	/**
	 * 停止下载服务
	 * 
	 * @param context
	 *            当前上下文
	 */
	private void stopDownloadService(Context context) {
		Log.d("XM", "stop the fucking service");
		// Stopping the service runs its onDestroy, which sets canceled so the worker loop returns
		// at its next chunk.
		Intent intent = new Intent(context, XMDownloadService.class);
		context.stopService(intent);
	}
}
