/*
 * Runs on the IntentService worker thread, downloading the "url" extra to the "savePath" extra and
 * reporting each step through the ResultReceiver passed as "receiver". Before writing, it compares
 * free external-storage space in KB, from readSDCard, with the download size. For URLs ending in
 * "patch" it also adds the installed apk's size. If space is short it sends NOSPACE_EXCEPTION
 * instead of downloading. While copying it sends DOWNLOAD_PROGRESS percentages. onDestroy sets the
 * shared canceled flag, which ends the copy loop and suppresses error reports.
 */
package com.torberio.game.proxy;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载更新包的service
 */
public class XMDownloadService extends IntentService {
	/**
	 * Result codes sent to the receiver; the other three are consecutive offsets from this base,
	 * and XMDownloader's receiver tells them apart by exact value.
	 */
	public static final int DOWNLOAD_PROGRESS = 8344;
	public static final int DOWNLOAD_COMPLETE = DOWNLOAD_PROGRESS + 1;
	public static final int DOWNLOAD_EXCEPTION = DOWNLOAD_PROGRESS + 2;
	public static final int NOSPACE_EXCEPTION = DOWNLOAD_PROGRESS + 3;

	public XMDownloadService() {
		super("XMDownloadService");
	}

	/**
	 * Written by onDestroy on the main thread and read by the worker loop, hence volatile.
	 */
	private volatile boolean canceled = false;

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("XM'", "XMDownloadservice, onhandleIntent");
		String url = intent.getStringExtra("url");
		String savePath = intent.getStringExtra("savePath");
		Log.i("XM", "where=" + savePath);
		Log.i("XM", "url=" + url);
		ResultReceiver resultReceiver = intent
				.getParcelableExtra("receiver");

		InputStream is = null;
		OutputStream out = null;
		try {
			URL conUrl = new URL(url);
			URLConnection conn = conUrl.openConnection();
			conn.connect();
			// 获取文件大小
			int contentLength = conn.getContentLength() / 1024;// 文件大小
			Log.i("XM", "contentLength=" + contentLength);
			
			// 检查存储卡空间
			long freeSpace = readSDCard();
			// Sizes are in KB: a 5,242,880-byte body gives 5120, and an unknown length of -1
			// divides to 0. With no mounted card readSDCard returns 0, so an apk download is then
			// refused, because 0 <= contentLength.
			if (url.endsWith("apk")) {
				if (freeSpace <= contentLength) {
					// 空间不足,退出下载
					resultReceiver.send(NOSPACE_EXCEPTION, new Bundle());
					return;
				}
			} else if (url.endsWith("patch")) {
				// 获取old apk的大小
				PackageManager manager;
				PackageInfo info = null;
				try {
					manager = getPackageManager();
					info = manager.getPackageInfo(this.getPackageName(), 0);
					String apkPath = info.applicationInfo.sourceDir;
					// 获取apk的文件
					File apk = new File(apkPath);
					// 获取apk文件的长度,单位：字节
					long apkSize = apk.length();

					// Example: a 20,480,000-byte installed apk adds 20000 KB, so a 3000 KB patch
					// needs more than 23000 KB free. Any failure in this lookup is caught and
					// ignored, and the download goes ahead unchecked; URLs ending in neither apk
					// nor patch skip the check entirely.
					long totalSize = apkSize / 1024 + contentLength;
					if (freeSpace <= totalSize) {
						// 空间不足,退出下载
						resultReceiver.send(NOSPACE_EXCEPTION, new Bundle());
						return;
					}
				} catch (Exception e) {

				}
			}
	
			// 下载文件
			int lenghtOfFile = conn.getContentLength();
			is = new BufferedInputStream(conUrl.openStream());
			out = new FileOutputStream(savePath);
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			// Each chunk of up to 1 KB triggers a progress send, e.g. 512 of 2048 bytes gives 25.
			// total is a long, so total * 100 cannot overflow; with no known length, progress
			// stays 0.
			while ((count = is.read(data)) != -1) {
				// Returns without sending anything to the receiver; finally still closes both
				// streams.
				if (canceled)
					return;
				total += count;
				Bundle binfo = new Bundle();
				binfo.putInt("progress", lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0);
				resultReceiver.send(DOWNLOAD_PROGRESS, binfo);
				out.write(data, 0, count);
			}
			out.flush();
			out.close();
			is.close();

			Log.d("XM", "download complete");
			// A successful copy sends DOWNLOAD_COMPLETE here and again below with "complete"=1, so
			// the receiver must handle it only once.
			resultReceiver.send(DOWNLOAD_COMPLETE, new Bundle());
		} catch (IOException e) {
			// Exception occurs, notify host
			System.out.println("error===" + e.toString());
			// Once canceled, the error is not passed to the receiver.
			if (canceled)
				return;
			Bundle binfo = new Bundle();
			// The IOException travels serialized in the bundle, and the receiver reads it back
			// under the same "exception" key.
			binfo.putSerializable("exception", e);
			resultReceiver.send(DOWNLOAD_EXCEPTION, binfo);
			Log.e("XM", "download update package failed", e);
			return;
		} finally {
			try {
				if (out != null)
					out.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		// Reached only after a successful copy, since the catch returns; the final 100 fills the
		// bar even when the length was unknown and progress stayed at 0.
		if (canceled)
			return;
		Bundle binfo = new Bundle();
		binfo.putInt("progress", 100);
		resultReceiver.send(DOWNLOAD_PROGRESS, binfo);
		Bundle cinfo = new Bundle();
		cinfo.putInt("complete", 1);
		resultReceiver.send(DOWNLOAD_COMPLETE, cinfo);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopService from XMDownloader lands here, and the flag makes the still-running worker
		// loop return at its next chunk.
		this.canceled = true;
		Log.d("XM", "download service on destory");
	}

	/**
	 * Returns free external-storage space in KB, or 0 when storage is not mounted; e.g. 4096-byte
	 * blocks with 1000 available give 4000.
	 */
	private long readSDCard() {
		String state = Environment.getExternalStorageState();

		// 判断sd卡是否存在
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(state);
		if (sdCardExist) {
			// 获取根目录
			File sdcardDir = Environment.getExternalStorageDirectory();
			// 获取目录大小
			StatFs sf = new StatFs(sdcardDir.getPath());
			// 获取每一个block，或者说Sector的大小，一般计算机是512byts
			long blockSize = sf.getBlockSize();
			// 返回block的总数
			long blockCount = sf.getBlockCount();
			// 可用的block数目
			long availBlocks = sf.getAvailableBlocks();

			Log.i("XM", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
					+ blockSize * blockCount / 1024 + "KB");
			Log.i("XM", "可用的block数目：:" + availBlocks + ",剩余空间:" + availBlocks * blockSize
					/ 1024 + "KB");
			// The product is computed as long, so large storage does not overflow before the
			// division.
			return availBlocks * blockSize / 1024;
		}
		return 0;

	}

}
