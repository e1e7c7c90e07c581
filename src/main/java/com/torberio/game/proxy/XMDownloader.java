/*
 * Starts a file download by passing url, savePath and fileMd5 to XMDownloadService in an Intent,
 * and shows a horizontal progress dialog while the download runs. The service reports back through
 * an XMDownloadReceiver carried in the same Intent, and its result codes drive progress updates,
 * dismissal of the dialog and the caller's DoAfter callbacks. download wraps the caller's DoAfter
 * in an inner one that stops the service first and, for a generic exception, asks the user whether
 * to retry. The cancel button stops the service and reports "user cancel". When isForce is true,
 * it asks for confirmation first.
 */
package com.torberio.game.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.torberio.R;
import com.torberio.game.proxy.util.LogUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class XMDownloader {

	/**
	 * Turns each result code from the service into dialog changes and DoAfter calls, using only
	 * the dialog and callback it was built with.
	 */
	static class XMDownloadReceiver extends ResultReceiver {
		private ProgressDialog progressDialog;
		private DoAfter<String> doAfter;
		private String savePath;
		private Activity context;
		/**
		 * Guards against afterSuccess running more than once if DOWNLOAD_COMPLETE is delivered
		 * again.
		 */
		private boolean complete = false;

		public XMDownloadReceiver(Activity context, Handler handler,
				ProgressDialog dialog, DoAfter<String> doAfter, String savePath) {
			super(handler);
			progressDialog = dialog;
			this.doAfter = doAfter;
			this.savePath = savePath;
			this.context = context;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// 8344: progress, 8347: no space, 8346: exception, 8345: finished
			if (resultCode == XMDownloadService.DOWNLOAD_PROGRESS) {
				// Progress goes straight to the dialog bar, and the speed text replaces the number
				// label; setProgressNumberFormat skips a null speed.
				int progress = resultData.getInt("progress");
				String speed = resultData.getString("speed");
				progressDialog.setProgress(progress);
				setProgressNumberFormat(progressDialog, speed);
			} else if (resultCode == XMDownloadService.NOSPACE_EXCEPTION) {

				progressDialog.dismiss();

				// needSize is treated as kilobytes. Below 1024 it shows in KB, so 512 shows as
				// "512.00 KB".
				long needSize = resultData.getLong("needSize");
				DecimalFormat sizeFormat = new DecimalFormat("##0.00");
				String needSizeText = sizeFormat.format((float) needSize)
						+ " KB";
				if (needSize >= 1024) {
					// 2560 KB shows as "2.50 M".
					needSizeText = sizeFormat.format(needSize / 1024f) + " M";
				}
				Toast.makeText(context,
						String.format("手机空间不足，至少需要 %s存储空间！", needSizeText),
						Toast.LENGTH_SHORT).show();
				// NO_SPACE_EXCEPTION is forwarded to the caller by download's inner DoAfter
				// without a retry prompt.
				doAfter.afterFailed(NO_SPACE_EXCEPTION, new Exception());
			} else if (resultCode == XMDownloadService.DOWNLOAD_EXCEPTION) {

				progressDialog.dismiss();

				LogUtils.e("Error In Download Receiver");
				// The exception travels in the Bundle as a Serializable. REASON_EXCEPTION is the
				// only reason that makes download offer a retry.
				Exception e = (Exception) resultData.getSerializable("exception");
				doAfter.afterFailed(REASON_EXCEPTION, e);
			} else if (resultCode == XMDownloadService.DOWNLOAD_COMPLETE) {
				// Synchronizing with the complete flag lets only the first completion dismiss the
				// dialog and report success.
				synchronized (this) {
					if (!complete) {
						progressDialog.dismiss();
						doAfter.afterSuccess(savePath);
						complete = true;
					}
				}
			}
		}
	}

	private static final String REASON_EXCEPTION = "exception";
	private static final String NO_SPACE_EXCEPTION = "nospace";
	private static String size;

	@SuppressLint("NewApi")
	public void download(final Activity context, final boolean isForce,
			final String fileMd5, final String size, final String url,
			final String savePath, final DoAfter<String> doafter) {
		LogUtils.d("download : " + url + " to: " + savePath);

		// Records the size text in the static field before the dialog title uses it.
		XMDownloader.size = size;
		final ProgressDialog progress = new ProgressDialog(context,
				R.style.XMNewDialog);
		progress.setTitle("正在下载更新 , 共 %s");
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);

		// Sets the visible title with the size substituted into the placeholder.
		progress.setTitle(String.format("正在下载更新 , 共 %s", size));
		// The dialog is not cancelable, so this button is the only way for the user to abort.
		progress.setButton("取消下载", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isForce) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(context,
									R.style.XMNewDialog));
					builder.setTitle("提示");
					builder.setMessage("确定取消强制更新吗？");
					builder.setCancelable(false);
					builder.setNegativeButton("取消更新", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							stopDownloadService(context);
							doafter.afterFailed("user cancel", new Exception());
						}
					});
					builder.setPositiveButton("继续更新", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							// Re-shows the progress dialog so the still-running download stays
							// visible after the prompt closes.
							progress.show();
						}
					});
					builder.show();
				} else {
					dialog.dismiss();
					stopDownloadService(context);
					doafter.afterFailed("user cancel", new Exception());
				}
			}
		});

		progress.show();
		// Shows placeholder text until the service sends its first progress report.
		setProgressNumberFormat(progress, "等待下载");

		Intent intent = new Intent(context, XMDownloadService.class);
		intent.putExtra("url", url);
		intent.putExtra("savePath", savePath);
		intent.putExtra("fileMd5", fileMd5);
		// The new Handler binds to the calling thread's Looper, so the receiver's callbacks run on
		// that thread and can touch the dialog when download is called from the UI thread.
		intent.putExtra("receiver", new XMDownloadReceiver(context,
				new Handler(), progress, new DoAfter<String>() {
			@Override
			public void afterSuccess(String t) {
				// The service is stopped before the caller is told, on both success and failure.
				stopDownloadService(context);
				doafter.afterSuccess(t);
			}

			@Override
			public void afterFailed(final String msg, final Exception e) {
				LogUtils.e("reason:" + msg);
				stopDownloadService(context);
				if (REASON_EXCEPTION.equals(msg)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(context,
									R.style.XMNewDialog));
					builder.setTitle("更新下载出错");
					builder.setCancelable(false);
					builder.setMessage("是否需要重新下载？");
					builder.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							doafter.afterFailed(msg, e);
						}
					});
					builder.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							// A retry repeats the whole download call, which builds a fresh dialog
							// and receiver and starts the service again.
							XMDownloader.this.download(context, isForce,
									fileMd5, size, url, savePath, doafter);
						}
					});
					builder.show();
				} else if (NO_SPACE_EXCEPTION.equals(msg)) {
					// The no-space reason and any other reason both go to the caller unchanged.
					doafter.afterFailed(msg, e);
				} else {
					doafter.afterFailed(msg, e);
				}
			}
		}, savePath));
		context.startService(intent);
	}

	private void stopDownloadService(Context context) {
		LogUtils.d("stop the fucking service");
		// Any failure to stop the service is only printed, so cancel and result handling still go
		// on to call the caller's DoAfter.
		try{
			Intent intent = new Intent(context,XMDownloadService.class);
			context.stopService(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 修改下载弹出框进度信息
	 * 
	 * @param dialog
	 * @param speed
	 */
	public static void setProgressNumberFormat(final ProgressDialog dialog,
			final String speed) {

		// 使用反射机制修改显示
		try {
			// Looks up setProgressNumberFormat by reflection on the dialog's runtime class. Any
			// lookup or invoke failure is printed and swallowed, leaving the previous label.
			Class<? extends ProgressDialog> clazz = dialog.getClass();
			Method method = clazz.getMethod("setProgressNumberFormat",
					new Class[] { String.class });
			method.setAccessible(true);
			if (speed != null)
				method.invoke(dialog, speed);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
