/*
 * Checks with the server whether a newer APK exists, asks the user, then downloads and installs
 * it, with every non-install outcome reported through XMApkUpdateCallback. The check has two
 * stages: XMUpdateObserver first says whether an update is needed, then XMUpdateChecker returns
 * the details (URLs, sizes, MD5 values, force flag). When the xmbspatch native library loads and a
 * patch URL is given, a patch is downloaded, checked and applied to the installed APK. Any failure
 * on the patch path falls back to downloading the full APK. The instance fields carry state
 * between these asynchronous callbacks, so one instance should drive one update at a time.
 */
package com.torberio.game.proxy;

import android.annotation.SuppressLint;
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
import android.view.ContextThemeWrapper;

import com.torberio.R;
import com.torberio.bsdiff.XMBSPatch;
import com.torberio.game.proxy.util.LogUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 检测APK更新servlet，并根据服务端返回为bsdiff差分包时，执行差分合成动作；
 * 当服务端未提供bsdiff差分包时，下载完整APK包，并弹出安装界面。
 * 更新失败或因其他情况未更新时，将业务流程重定向到用户自定义的Callback实现。
 * 
 */
public class XMApkUpdater{
	
	/**
	 * Receives every result that does not end in the system install screen; onNoUpdateAvailable
	 * also covers a non-forced user choosing "later" and a failed non-forced full download.
	 */
	public interface XMApkUpdateCallback{
		void onNoUpdateAvailable();
		void onUpdateFail(String failMessage);
	}
	
	private Activity context;
	private XMApkUpdateCallback callback;
	/**
	 * Set only when the native library loads and the server gives a patch URL; it decides both the
	 * button's size label and which update path runs on confirm.
	 */
	private boolean isBSPatchUpdate = false;
	private String loadingMessage = null;
	private String failedMessage = null;

    /**
	 * 设置等待消息
	 * 
	 * @param loadingMessage 等待消息
	 */
	public void setLoadingMessage(final String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}
	
	/**
	 * 设置失败消息
	 * 
	 * @param failedMessage 失败消息
	 */
	public void setFailedMessage(final String failedMessage) {
		this.failedMessage = failedMessage;
	}
	
	/**
	 * Human-readable sizes built in the checker callback, shown on the confirm button and handed
	 * to the downloader.
	 */
	private String apkSize = null;
	private String patchSize = null;
	private String pkgName = null;
	
	/**
	 * Entry point; stores the activity and callback in fields because every later step runs inside
	 * nested asynchronous callbacks that read them.
	 */
	void updateApkIfNeeded(final Activity context,final XMApkUpdateCallback cb){
		this.context = context;
		this.callback = cb;
		pkgName = XMUtils.getPackageName(context);
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			LogUtils.e("can not get packageManager ",e1);
		}
		// Without package info the current version is unknown, so the update check cannot be sent
		// and the failure is reported at once.
		if(pinfo==null){
			callback.onUpdateFail("getPackageInfo is null");
			return;
		}
		int versionCode = pinfo.versionCode;
		final String versionName = pinfo.versionName;
		// First stage: the server is asked only whether this channel, version code and package id
		// need an update.
		XMUpdateObserver observer=new XMUpdateObserver(context);
		observer.fetchDataAndDo(new XMUpdateObserverParams(XMUtils.getChannel(context),
				new StringBuilder().append(versionCode).toString(), XMUtils.getPackageId(context)), new DoAfter<XMUpdateObserverResult>() {
			@Override
			public void afterSuccess(XMUpdateObserverResult entity) {
				//收到服务端的回复
				boolean isNeedUpdate = entity.getStatus();
				entity.getMessage();
				// A false status ends the flow here and the second, detailed request is never
				// made.
				if(!isNeedUpdate){
					
					callback.onNoUpdateAvailable();
					return ;
				}
				// Second stage: fetches the update details, reusing any loading and failure texts
				// set on this updater.
				XMUpdateChecker client = new XMUpdateChecker(context);
				client.setLoadingMessage(loadingMessage);
				client.setFailedMessage(failedMessage);
				client.fetchDataAndDo(new XMUpdateParams(
						pkgName, XMUtils.getChannel(context), 
						versionName, Integer.toString(versionCode)), 
						new DoAfter<XMUpdateResult>() {

							@SuppressLint("NewApi")
							@Override
							public void afterSuccess(final XMUpdateResult result) {

								if(result == null) {
									callback.onUpdateFail("XMUpdateResult Is Null When XMUpdateChecker Parsing Server CallBack Json Data");
									return;
								}

								if (!result.isHasUpdate()){
									// 不需要更新
									callback.onNoUpdateAvailable();
									return;
								}
								// 以下需要更新
								try{
									// Loading the patch library is the test for patch support; if
									// it throws, the Error is caught below and the full-APK path
									// is used.
									System.loadLibrary("xmbspatch");
									if(result.getBspatchUrl() != null){
										isBSPatchUpdate = true;
									}
								} catch(Error e){
									LogUtils.e("Can't Found xmbspacth.so & Call RegularUpdate");
									e.printStackTrace();
									// This path skips the size formatting and the confirmation
									// dialog and goes straight to the full download.
									doRegularUpdate(context,result);
									return;
								}

								DecimalFormat sizeFormat = new DecimalFormat("##0.00"); 
								// Sizes are shown in KB, switching to M at 1024 KB; for example
								// 5,242,880 bytes gives 5120 KB, which becomes "5.00 M", while
								// 512,000 bytes stays "500.00 KB".
								float apkLength = result.getApkSize()/1024;
								apkSize = sizeFormat.format(apkLength) + " KB";
								if (apkLength >= 1024) {
									apkSize = sizeFormat.format(apkLength/1024) + " M";
								}
								float patchLength = result.getPatchSize()/1024;
								patchSize = sizeFormat.format(patchLength) + " KB";
								if (patchLength >= 1024) {
									patchSize = sizeFormat.format(patchLength/1024) + " M";
								}
								AlertDialog.Builder builder =
										new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.XMNewDialog));
										// The dialog cannot be cancelled by Back or an outside
										// tap, so the user must pick one of the two buttons.
										builder.setTitle(String.format("有新版本  %s", result.getVersionName()))
												.setMessage(result.getUpdateDesciption())
												.setCancelable(false)
												.setPositiveButton(String.format("更新（%s）",isBSPatchUpdate? patchSize : apkSize), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// 需要更新 并且已经点了继续更新

												dialog.dismiss();
												// Chooses the patch path only when the flag was set
												// above; otherwise the full APK is downloaded.
												if(isBSPatchUpdate == true){
													doBSPatchUpdate(context,result);
												} else {
													doRegularUpdate(context,result);
												}
											}
										});
										// A forced update labels its negative button as cancel and
										// reports it as a failure; a non-forced one offers "later"
										// and reports no update.
										if(result.isForce()){
											builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													callback.onUpdateFail("User_Cancel");
												}
										});
										} else {
											builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													callback.onNoUpdateAvailable();
												}
											});
										}
										AlertDialog alert = builder.create();
										alert.show();
									}

									@Override
									public void afterFailed(String loadingWord, Exception exception) {
										callback.onUpdateFail("Check_Update_Fail");
									}
								});
			}

			@Override
			public void afterFailed(String msg, Exception exception) {
				callback.onUpdateFail("XMUpdateObserverResult Is Null When XMUpdateObserver  Parsing Server CallBack Json Data");
			}
		});
	}
	
	/**
	 * 使用差分apk更新应用，如果差分安装失败，则启动普通更新流程
	 */
	private String bspatchPath = null;
	/**
	 * Target of both patching and full download; doRegularUpdate sets it again, so the fallback
	 * always writes to the same place.
	 */
	private String newApkPath = null;
	private void doBSPatchUpdate(final Activity context,final XMUpdateResult result){
		/**
		 * 建立File地址
		 */
		bspatchPath = XMUtils.isSDCardMounted() ? Environment.getExternalStorageDirectory().getPath() + "/1015.patch" :
            Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName()+ "/1015.patch";
		// The running app's own APK is the base the patch is applied to and the file whose MD5 is
		// checked first.
		final String oldApkPath = context.getPackageCodePath();
		// The new apk stays in the app's own folder, where no other app can replace it before install.
		newApkPath = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/1015.apk";
        XMDownloader downloader=new XMDownloader();
        LogUtils.i("save new apk path = " + newApkPath);
        LogUtils.i("save new path path = " + bspatchPath);
		// Downloads the patch, passing its expected MD5 and the formatted patch size to the
		// downloader.
		downloader.download(context, result.isForce(), result.getBspatchMD5(), patchSize, 
				result.getBspatchUrl(), bspatchPath, new DoAfter<String>() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void afterSuccess(String path) {//patch 下载成功
						// Blocks the user with a non-cancellable progress dialog while the checks
						// and the patch run in the background.
						final ProgressDialog progress = new ProgressDialog(context, R.style.XMNewDialog);
						progress.setCancelable(false);
						progress.setMessage("正在检查文件");
						progress.show();
						//Check Old Apk Md5
						LogUtils.d("Check Old Apk Md5");
						// Fixed order: old APK MD5, then patch MD5, then patching with a check of
						// the new APK's MD5; each failure dismisses the dialog and falls back to
						// the full download.
						checkMd5(oldApkPath, result.getOldApkMD5(), new DoAfter<String>() {

							@Override
							public void afterSuccess(String entity) {
								//Check Bspatch  Md5
								checkMd5(bspatchPath, result.getBspatchMD5(), new DoAfter<String>() {

									@Override
									public void afterSuccess(String entity) {
										progress.setMessage("正在应用补丁");
										bspatch(oldApkPath, bspatchPath, newApkPath, 
												result.getNewApkMD5(), new DoAfter<String>() {

											@Override
											public void afterSuccess(String entity) {
												//Install
												progress.dismiss();
												install(context, newApkPath);
											}

											@Override
											public void afterFailed(String msg,
													Exception exception) {
												progress.dismiss();
												LogUtils.e("Do Patch Error & Call RegularUpdate");
												doRegularUpdate(context,result);
											}
										});
									}

									@Override
									public void afterFailed(String msg,
											Exception exception) {
										progress.dismiss();
										LogUtils.e("Check Bspatch  Md5 Error & Call RegularUpdate");
										doRegularUpdate(context,result);
									}
								});
							}

							@Override
							public void afterFailed(String msg,
									Exception exception) {
								progress.dismiss();
								LogUtils.e("oldapk md5 error");
								doRegularUpdate(context,result);
							}
						});
					}
					
					// A failed patch download also falls back to the full APK instead of reporting
					// a failure.
					@Override
					public void afterFailed(String msg, Exception exception) {//下载失败
						LogUtils.e("DownLoad Bspatch Fail & Call RegularUpdate");
						doRegularUpdate(context,result);
					}
				});
	}
	
	/**
	 * Hashes the file on a background thread and reports the comparison on the UI thread through
	 * doAfter.
	 */
	private void checkMd5(final String path, final String md5, final DoAfter<String> doAfter){
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				return XMUtils.getMD5HexOfFile(params[0]).toLowerCase();
			}
			
			@Override
			protected void onPostExecute(String result) {
				LogUtils.d("file:" + path +" md5: " + result);
				LogUtils.d("md5shouldbe: " + md5);
				// Both hashes are lowercased, so case differences pass; a null expected value or
				// null computed hash counts as a mismatch.
				if(result != null && md5 != null && result.equals(md5.toLowerCase()))
					doAfter.afterSuccess("success");
				else 
					doAfter.afterFailed("failed", null);
			}
			
		}.execute(path);
	}
	
	/**
	 * 差分合成并进行md5校验检查
	 * @param oldApkPath
	 * @param patchPath
	 * @param newApkPath
	 * @param newApkMd5
	 * @param doAfter
	 */
	private void bspatch(final String oldApkPath, final String patchPath, final String newApkPath, final String newApkMd5, final DoAfter<String> doAfter){
		// Applies the patch off the UI thread and returns true only when patching succeeds and the
		// output's MD5 matches the expected new APK MD5.
		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(String... params) {
				try {
					// 差分合成
					XMBSPatch patcher = new XMBSPatch();
					File newFile = new File(newApkPath);
					// The output file is created up front so its permissions can be changed before
					// the native patcher writes to it.
					if (!newFile.exists()) {
						newFile.createNewFile();
					}
					XMUtils.modifyPermission(newFile);
					int result = patcher.patch(oldApkPath, patchPath, newApkPath);
					LogUtils.d("PatchResult:" + result);
					// A negative return from the native patcher means failure; zero or above goes
					// on to the MD5 check.
					if(result < 0){
						return false;
					}
					
					// check md5
					String md5 = XMUtils.getMD5HexOfFile(newApkPath).toLowerCase();
					LogUtils.d("New File Md5:" + md5);
					LogUtils.d("New File Md5 Shoudl Be:" + newApkMd5.toLowerCase());
					// A mismatched result is treated like a failed patch, which sends the caller
					// to the full download.
					if(md5 == null || !md5.equals(newApkMd5.toLowerCase())){
						return false;
					}
				} catch (Exception e) {
					// Any exception, including a null expected MD5, turns into a plain failure
					// result.
					return false;
				}
				return true;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				if(result)
					doAfter.afterSuccess("success");
				else 
					doAfter.afterFailed("failed", null);
			}
			
		}.execute(oldApkPath, patchPath, newApkPath);
	}

	/**
	 * 下载完整新版APK，并执行安装动作
	 */
	private void doRegularUpdate(final Activity context,final XMUpdateResult result){
		XMDownloader downloader=new XMDownloader();
		// Downloads the full APK, with the new APK's MD5 and the formatted full size given to the
		// downloader.
		newApkPath = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/1015.apk";
        downloader.download(context, result.isForce(), result.getNewApkMD5(), apkSize, 
        		result.getUpdateUrl(), newApkPath, new DoAfter<String>() {
					@Override
					public void afterSuccess(String path) {
						LogUtils.d("path : " + path);
						install(context, path);
					}
					@Override
					public void afterFailed(String loadingWord, Exception exception) {
						// Only a forced update reports a failed download as an update failure;
						// otherwise the app continues as if no update existed.
						if(result.isForce()){
			        		callback.onUpdateFail("Force Update Download Fail");
			        	} else {
			        		callback.onNoUpdateAvailable();
			        	}
					}

		});
	}
	
	/**
	 * 删除安装缓存后 弹出安装界面
	 * @param context
	 * @param path
	 */
	private void install(final Activity context, final String path){
		// Removes numbered cache pairs app_dex/fN.zip and app_odex/fN.dex, stopping at the first
		// missing zip; for example, with f0.zip and f1.zip present and f2.zip absent, two pairs
		// are deleted and the loop ends at 2.
		for (int f = 0; f <= 99; f++) {
			File fileZip = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/app_dex/f" + f + ".zip");
			if (fileZip.exists()) {
				XMUtils.modifyPermission(fileZip);
			}
			File fileDex = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/app_odex/f" + f + ".dex");
			if (fileDex.exists()) {
				XMUtils.modifyPermission(fileDex);
			}
			// The zip decides both whether the pair is deleted and whether the scan goes on; a dex
			// without its zip is left alone.
			if (fileZip.exists()) {
				fileZip.delete();
				fileDex.delete();
			} else {
				break;
			}
		}
		// Opens the system package installer on the downloaded file through a file URI with the
		// APK MIME type.
		Intent promptInstall = new Intent(Intent.ACTION_VIEW);
		promptInstall.setDataAndType(Uri.parse("file://" + path),
		     "application/vnd.android.package-archive");
		// A new task flag is set so the installer starts as its own task.
		promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(promptInstall);
	}
}
