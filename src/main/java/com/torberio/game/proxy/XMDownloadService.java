/*
 * Downloads the file named by the "url" extra to the "savePath" extra, checks it against the
 * "fileMd5" extra, and reports every outcome as a result code plus a Bundle through the "receiver"
 * ResultReceiver. A first request reads the content length, which is used to decide whether an
 * existing file is already complete, must be deleted, or is simply overwritten. For .apk and
 * .patch URLs a free-space check can stop the download before a second request streams the body
 * into the file. While the body streams in 1 KB chunks, a Timer thread turns the bytes counted by
 * the loop into a speed string once a second. onDestroy sets the cancel flag that the loop checks
 * before each chunk.
 */
package com.torberio.game.proxy;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.torberio.game.proxy.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class XMDownloadService extends IntentService {
    /**
     * The "progress" int and the "speed" string travel with DOWNLOAD_PROGRESS. DOWNLOAD_EXCEPTION
     * carries a Serializable "exception", and NOSPACE_EXCEPTION carries "needSize" in KB.
     */
    public static final int DOWNLOAD_PROGRESS = 8344;
    public static final int DOWNLOAD_COMPLETE = 8345;
    public static final int DOWNLOAD_EXCEPTION = 8346;
    public static final int NOSPACE_EXCEPTION = 8347;
    public XMDownloadService() {
        super("XMDownloadService");
    }
    
    /**
     * volatile because onDestroy writes it on the main thread while onHandleIntent reads it on the
     * worker thread.
     */
    private volatile boolean canceled = false;
    
    //统计下载速度
    private long total = 0; 
    private long lastTotal = 0;
    private String currentSpeed=""; 
    /**
     * Created up front so that onDestroy and the IOException handler can cancel a timer even
     * before any download has started.
     */
    Timer timer = new Timer(); 

    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	// Shown as the speed until the timer's first tick one second into streaming.
    	currentSpeed="正在启动下载";
        String urlToDownload = intent.getStringExtra("url");
        String savePath = intent.getStringExtra("savePath");
        String fileMd5=intent.getStringExtra("fileMd5");
        LogUtils.i("SavePath ="+savePath);
        LogUtils.i("DownLoadUrl ="+urlToDownload);

        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
        	File saveFile = new File(savePath);
        	// Creating a missing file makes its length 0, so the size comparison below always has
        	// a value to work with.
        	if (!saveFile.exists()) 
				saveFile.createNewFile();		
        	long size = saveFile.length();
        
        	HttpClient client = new DefaultHttpClient();
        	HttpGet request = new HttpGet(urlToDownload);
        	
        	HttpResponse response = client.execute(request);
        	long contentLength = response.getEntity().getContentLength();
        	// Integer division truncates, so 1,500,000 bytes gives 1464 KB. That figure is used
        	// for the apk space check and for needSize.
        	long contentSize = contentLength / 1024;
        	
        	
        	LogUtils.i("Download FileLength = " + contentLength);

        	// A 2048-byte local file against a 1024-byte body is deleted, an equal-length file
        	// whose MD5 differs is deleted, and an equal-length file whose MD5 matches finishes at
        	// once. A shorter file falls through unchanged.
        	if (size > contentLength || (size == contentLength &&  !XMUtils.getMD5HexOfFile(savePath).equals(fileMd5)) ) {
        		saveFile.delete();
        		saveFile = new File(savePath);
        		saveFile.createNewFile();
        		size = saveFile.length();
        	} else if ( size == contentLength &&  XMUtils.getMD5HexOfFile(savePath).equals(fileMd5)) {
                XMUtils.modifyPermission(saveFile);
                // This early finish sends an empty Bundle and no 100% progress, unlike the end of
                // a full download.
                receiver.send(DOWNLOAD_COMPLETE, new Bundle());
                return;
            }
        	// A second request fetches the body that is actually streamed; the first was used only
        	// for its length.
        	response = client.execute(request);
            InputStream is = response.getEntity().getContent();
            if (is == null) {
            	Bundle resultData = new Bundle();
            	resultData.putSerializable("exception", new Exception());
            	receiver.send(DOWNLOAD_EXCEPTION, resultData);
                return;
            }
            long availSize = XMUtils.readAvailSize();
            LogUtils.i("Phone availSize(KB) = " + availSize);
            LogUtils.i("DownFileSize(KB) = " + contentSize);
            
            if(urlToDownload.endsWith("apk")){
                // Equality counts as lack of space: with 5000 KB free and a 5000 KB apk,
                // NOSPACE_EXCEPTION is sent.
                if (availSize <= contentSize) {
                	Bundle resultData = new Bundle();
                	resultData.putLong("needSize", contentSize);
    	            receiver.send(NOSPACE_EXCEPTION, resultData);
                    return;
                }
            }else if (urlToDownload.endsWith("patch")){
            
            	try {
            		// 补丁所需空间按当前安装包大小加补丁文件大小计算
            		String oldApkPath= this.getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.sourceDir;
            		File file = new File(oldApkPath);
            		// An installed APK of 31,457,280 bytes plus a 5,242,880-byte patch gives
            		// 35,840 KB. URLs ending in neither apk nor patch skip the space check
            		// entirely.
            		long downPatchTotalFileSize = (file.length()+contentLength)/1024;
            		LogUtils.i("downPatchTotalFileSize(KB) = " + downPatchTotalFileSize);
            		if (availSize <= downPatchTotalFileSize ) {
                    	Bundle resultData = new Bundle();
                    	resultData.putLong("needSize", downPatchTotalFileSize);
        	            receiver.send(NOSPACE_EXCEPTION, resultData);
                        return;
                    }
                } catch (Exception e) {
                    
                    // A failure to read the installed package info is reported as a download
                    // exception rather than as lack of space.
                    Bundle resultData = new Bundle();
                	resultData.putSerializable("exception", e);
                    receiver.send(DOWNLOAD_EXCEPTION, resultData);
                    return;
                }
            }
        	
            InputStream input = new BufferedInputStream(is);
            // The stream is not opened in append mode, so a shorter leftover file is rewritten
            // from its first byte.
            FileOutputStream fos = new FileOutputStream(saveFile);
            try {
            byte data[] = new byte[1024];
            
            // A fresh timer for each download: the last one was cancelled when its download ended.
            timer = new Timer();
            timer.schedule(new TimerTask() {  
                public void run() {  
                // 2,097,152 bytes in one second give 2048 KB; that is at least 1024, so the text
                // becomes "2.00 M/S".
                long speed=(total-lastTotal)/1024;
                currentSpeed=""+speed+" KB/S"; 
                	if(speed>=1024){
                		DecimalFormat speedFormat = new DecimalFormat("##0.00");  
                		currentSpeed= speedFormat.format((float)speed/1024)+" M/S";  
                	}
                lastTotal=total;
                }   
            }, 1000, 1000);  
            
            int count;
            while ((count = input.read(data)) != -1) {
                // Returning here still runs the finally block, and the cancelled download sends
                // neither a completion nor an exception.
                if (canceled) {
                    return;
                }
                total += count;
                Bundle resultData = new Bundle();
                // total * 100 / contentLength: 512 KB of 2048 KB gives 25. A server that sends no
                // length gives -1 here, and the progress stays 0.
                resultData.putInt("progress", contentLength > 0 ? (int) (total * 100 / contentLength) : 0);
                if(currentSpeed!=null||!"".equals(currentSpeed)){
                	resultData.putString("speed", currentSpeed);
                }
                // Progress for each chunk is sent before that chunk is written, at the rate of one
                // message per 1 KB read.
                receiver.send(DOWNLOAD_PROGRESS, resultData);
                fos.write(data, 0, count);
            }
            } finally {
            	// Also on cancel or a read/write error: the file and the connection are released.
            	timer.cancel();
            	fos.close();
            	client.getConnectionManager().shutdown();
            }
            input.close();
            // The MD5 is checked only after the whole body is written. A mismatch deletes the
            // file, so the next attempt starts from an empty file.
            if (!XMUtils.getMD5HexOfFile(savePath).equals(fileMd5)) {
            	saveFile.delete();
            	LogUtils.i("download file md5 mismatch");
            	Bundle resultData = new Bundle();
            	resultData.putSerializable("exception", new IOException("file md5 mismatch"));
            	receiver.send(DOWNLOAD_EXCEPTION, resultData);
            	return;
            }
            LogUtils.i("downLoad Complete");
			XMUtils.modifyPermission(saveFile);
        } catch (IOException e) {
        	timer.cancel();
            // After a cancel, an IOException caused by the shutdown is dropped instead of
            // reported.
            if (canceled) {
                return;
            }
            Bundle resultData = new Bundle();
            resultData.putSerializable("exception", e);
            receiver.send(DOWNLOAD_EXCEPTION, resultData);
            LogUtils.i("download update package failed",e);
            return;
        }

        // 通知客户端下载进度100%
        if (canceled) {
            return;
        }
        // A full download ends with a progress of 100 followed by DOWNLOAD_COMPLETE, whose Bundle
        // carries "complete" = 1.
        Bundle resultData = new Bundle();
        resultData.putInt("progress", 100);
        receiver.send(DOWNLOAD_PROGRESS, resultData);
       
      //下载完成
      	Bundle result=new Bundle();
      	result.putInt("complete",1);
      	receiver.send(DOWNLOAD_COMPLETE, result);
    }
    
    @Override
    public void onDestroy() {
       super.onDestroy();
       // Setting the flag stops the loop at its next chunk, and cancelling the timer ends its
       // speed thread.
       canceled = true;
       timer.cancel();
       LogUtils.d("download service on destory");
    }
}
