/*
 * Checks whether a newer build of the running app exists and, if the user agrees, downloads it and
 * opens the installer. updateApkIfNeeded reads the installed version code and name and hands them,
 * with the package name and channel, to XMUpdateChecker. A positive result opens a dialog.
 * Accepting tries the patch route when the result has a patch URL: download the patch, check the
 * installed APK's MD5, check the patch's MD5, rebuild the APK in the background, check its MD5,
 * then install. Any failure in that chain falls back to doRegularUpdate, which downloads the full
 * APK; paths that end without an installer prompt or a forced exit report through
 * callback.onNoUpdateAvailable.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.torberio.R;
import com.torberio.bsdiff.XMBSPatch;

public class XMApkUpdater {

	/**
	 * Each updateApkIfNeeded call overwrites these fields, and the asynchronous callbacks read
	 * them later rather than capturing their own copies.
	 */
	private Activity context;
	private XMApkUpdateCallback callback;
	/**
	 * Both messages stay null until the setters run, and they are only passed to the checker
	 * inside updateApkIfNeeded, so set them before that call.
	 */
	private String loadingMessage = null;
	private String failedMessage = null;

	void updateApkIfNeeded(Activity ctx, XMApkUpdateCallback cb) {
		this.callback = cb;
		this.context = ctx;
		final String pkg = XMUtils.getPackageName(context);
		int versionNumber = 0;
		String versionName = null;
		PackageInfo pinfo = null;
		// If the package name cannot be resolved, pinfo stays null and the method reports no
		// update instead of going on.
		try {
			pinfo = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("XM", "can not get packageManager ", e1);
		}
		if (pinfo == null) {
			callback.onNoUpdateAvailable();
			return;
		}
		versionNumber = pinfo.versionCode;
		versionName = pinfo.versionName;
		XMUpdateChecker checker = new XMUpdateChecker(context);
		checker.setLoadingMessage(this.loadingMessage);
		checker.setFailedMessage(this.failedMessage);
		// The version code is sent as a decimal string, so code 12 becomes "12", alongside the
		// version name.
		checker.fetchDataAndDo(new XMUpdateParams(pkg, XMUtils.getChannel(context), versionName
				, Integer.toString(versionNumber)), new DoAfter<XMUpdateResult>() {

			@Override
			public void afterSuccess(final XMUpdateResult result) {
				if (!result.isHasUpdate()) {
					callback.onNoUpdateAvailable();
					return;
				}
				// The dialog cannot be cancelled, so the user must press one of its two buttons
				// and every choice reaches a handler.
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.xm_update_title)
				.setMessage(result.getUpdateDesciption())
				.setCancelable(false)
				.setPositiveButton(R.string.xm_update_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// A non-null patch URL chooses the patch route; otherwise the full
								// APK is downloaded.
								if (result.getBspatchUrl() != null)
									doBSPatchUpdate(context, result);
								else 
									doRegularUpdate(context, result);
							}
						});
				// For a forced update the second button ends the process, so the app cannot
				// continue on the old version; otherwise it reports no update and lets startup go
				// on.
				if (result.isForce()) {
					builder = builder.setNegativeButton(R.string.xm_update_exit,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							System.exit(0);
						}
					});
				}
				else {
					builder = builder.setNegativeButton(R.string.xm_update_cancel,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							callback.onNoUpdateAvailable();
						}
					});
				}
				builder.show();
			}

			// A failed check is treated like "no update", so the caller always gets control back.
			@Override
			public void afterFailed(String msg, Exception e) {
				callback.onNoUpdateAvailable();
			}
		});
	}

	private void doBSPatchUpdate(final Activity context, final XMUpdateResult result) {
		// The patch and the rebuilt APK use fixed names in the external storage root, and the full
		// download in doRegularUpdate writes to the same APK path.
		final String bspatchPath = Environment.getExternalStorageDirectory().getPath()+"/1015.patch";
		// The installed APK is the base the patch is applied to.
		final String oldApkPath = context.getPackageCodePath();
		final String newApkPath = Environment.getExternalStorageDirectory().getPath()+"/1015.apk";
		XMDownloader downloader = new XMDownloader();
		Log.d("XM", "doBsPatchUpdate");
		downloader.download(context, result.getBspatchUrl(), bspatchPath, new DoAfter<String>() {
			@Override
			public void afterSuccess(final String t) {
				// The progress dialog covers the two MD5 checks and the patching, and each branch
				// dismisses it before installing or falling back.
				final ProgressDialog progress = new ProgressDialog(context);
				progress.setCancelable(false);
				progress.setMessage(context.getString(R.string.xm_string_check_download_file));
				progress.show();
				Log.d("XM", "check old apk md5");
				// The installed APK is checked first, because the patch only rebuilds correctly
				// from that exact base.
				checkMd5(oldApkPath, result.getOldApkMD5(), new DoAfter<String>() {
					@Override
					public void afterSuccess(String t) {
						checkMd5(bspatchPath, result.getBspatchMD5(), new DoAfter<String>() {
							@Override
							public void afterSuccess(String t) {
								progress.setMessage(context.getString(R.string.xm_string_patching));
								bspatch(oldApkPath, bspatchPath, newApkPath, result.getNewApkMD5(), new DoAfter<String>() {
									@Override
									public void afterSuccess(String t) {
										progress.dismiss();
										install(context, newApkPath);
									}
									@Override
									public void afterFailed(String msg, Exception e) {
										progress.dismiss();
										Log.e("XM", "patching error");
										doRegularUpdate(context, result);
									}
								});
							}
							@Override
							public void afterFailed(String msg, Exception e) {
								progress.dismiss();
								Log.e("XM", "bspatch  md5 error");
								doRegularUpdate(context, result);
							}
						});
					}
					@Override
					public void afterFailed(String msg, Exception e) {
						progress.dismiss();
						Log.e("XM", "oldapk md5 error");
						doRegularUpdate(context, result);
					}
				});
			}

			@Override
			public void afterFailed(String msg, Exception e) {
				// A failed patch download goes straight to the full download.
				doRegularUpdate(context, result);
			}
		});
	}

	/**
	 * Hashes the file on a background thread, then compares it on the main thread without regard
	 * to case; a null expected value counts as a mismatch.
	 */
	private void checkMd5(final String path, final String md5, final DoAfter<String> doAfter) {
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				return XMUtils.getMD5HexOfFile(params[0]).toLowerCase();
			}
			
			@Override
			protected void onPostExecute(String result) {
				Log.d("XM", "file:" + path + " md5: " + result);
				Log.d("XM", "md5shouldbe: " + md5);
				// For example, an expected "AB12" matches a computed "ab12", because both sides
				// are lowercased.
				if (result != null && md5 != null && result.equals(md5.toLowerCase())) {
					doAfter.afterSuccess("success");
				}
				else {
					doAfter.afterFailed("failed", null);
				}
			}
			
		}.execute(path);
	}

	/**
	 * Runs the patcher and then checks the MD5 of the rebuilt file in one background task, so
	 * success means the new APK exists and matches newApkMd5.
	 */
	private void bspatch(final String oldApkPath, final String patchPath, final String newApkPath, final String newApkMd5, final DoAfter<String> doAfter) {
		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(String... params) {
				try {
					XMBSPatch patcher = new XMBSPatch();
					int result = patcher.patch(oldApkPath, patchPath, newApkPath);
					Log.d("XM", "patchresult:" + result);
					// The patcher's negative return codes mean failure; any exception in this
					// block also returns false.
					if (result < 0) {
						return false;
					}
					String md5 = XMUtils.getMD5HexOfFile(newApkPath).toLowerCase();
					Log.d("XM", "new file md5:" + md5);
					Log.d("XM", "new file md5 shoudl be:" + newApkMd5.toLowerCase());
					if (md5 != null && md5.equals(newApkMd5.toLowerCase())) {
						return true;
					}
					else {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					doAfter.afterSuccess("success");
				}
				else {
					doAfter.afterFailed("failed", null);
				}
			}
			
		}.execute(oldApkPath, patchPath, newApkPath);
	}

	private void doRegularUpdate(final Activity context, final XMUpdateResult result) {
		XMDownloader downloader = new XMDownloader();
		downloader.download(context, result.getUpdateUrl(), Environment.getExternalStorageDirectory().getPath()+"/1015.apk", new DoAfter<String>() {

			@Override
			public void afterSuccess(final String path) {
				Log.d("XM", "path : "+ path);
				// Keeps the download callback so that an MD5 mismatch goes through the same
				// failure handling as a failed download.
				final DoAfter<String> download = this;
				checkMd5(path, result.getNewApkMD5(), new DoAfter<String>() {
					@Override
					public void afterSuccess(String s) {
						install(context, path);
					}
					@Override
					public void afterFailed(String msg, Exception e) {
						download.afterFailed(msg, e);
					}
				});
			}
			
			@Override
			public void afterFailed(String msg, Exception e) {
				// If a forced update cannot be downloaded, the process ends; otherwise the caller
				// is told there is no update.
				if (result.isForce()) {
					System.exit(0);
				}
				callback.onNoUpdateAvailable();
			}
		});
	}

	/**
	 * Asks the system to open the APK at path by its package MIME type; the new-task flag starts
	 * it as a separate task.
	 */
	private void install(final Activity context, String path) {
		Intent promptInstall = new Intent(Intent.ACTION_VIEW)
		.setDataAndType(Uri.parse("file://"+path),
				"application/vnd.android.package-archive");
		promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(promptInstall);
	}

	/**
	 * Called whenever the flow ends without starting an install, so the host can carry on.
	 */
	public interface XMApkUpdateCallback {
		void onNoUpdateAvailable();
	}
	
	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}

	public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}
}
