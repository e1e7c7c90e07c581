/*
 * Static helpers for a game SDK proxy layer. They compute hex MD5 of strings and files, and look
 * up configuration keys in the manifest meta-data first, falling back to XMConfig. The notify URL
 * is assembled from the parsed and cached "hosts" entry plus the channel and product codes. The
 * class also holds process-wide static fields that one caller sets and another reads: the
 * application context, the logged-in user, the user listener, custom login parameters and a notify
 * URL override. The remaining methods read device and app facts, and getTerminalInfo gathers the
 * device identifiers into one JSON object, with most failures mapped to placeholders such as
 * "UNKNOWN".
 */
package com.torberio.game.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.torberio.game.proxy.util.LogUtils;
import com.torberio.game.proxy.util.PermissionAdmin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUtils {
    public static boolean isLandscape = true;
    /**
     * Shared application context, stored by setContext and returned by getAppContext; null until
     * setContext runs.
     */
    public static Context appContext;
    /**
     * When this holds a non-empty value, getNotifyUrl returns it as is and skips building a URL
     * from the hosts config.
     */
    public static String notify_url = null;

    /**
     * Hashes the UTF-8 bytes of the input with MD5 and returns 32 lowercase hex characters via
     * getBase16String. If the UTF-8 encoding step throws, the trace is printed and the digest is
     * taken over no input at all.
     */
    public static String getMD5Hex(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // Ends the whole process with status -1, so the digest line below is only reached when
            // an MD5 instance exists.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = md.digest();
        return getBase16String(byteArray);
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks, so memory use does not grow with file
     * size. A missing file, a missing algorithm or a read error is logged, and the empty string is
     * returned instead of a hash.
     */
    public static String getMD5HexOfFile(String path) {
        String str = "";
        try (FileInputStream is = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // in each pass are fed to the digest.
            while ((byteCount = is.read(buffer)) > 0) {
                md.update(buffer, 0, byteCount);
            }
            byte[] byteArray = md.digest();
            str = getBase16String(byteArray);
            return str;
        } catch (FileNotFoundException e) {
            LogUtils.e("error in get file md5", e);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("error in get file md5", e);
        } catch (IOException e) {
            LogUtils.e("error in get file md5", e);
        }
        return str;
    }

    /**
     * Writes two lowercase hex digits per byte, so the output is twice the array length, and an
     * empty array gives "".
     */
    public static String getBase16String(byte[] byteArray) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes "ff" instead of a
            // sign-extended value. Values below 16 give one hex digit and get a leading zero, e.g.
            // 10 gives "a", which becomes "0a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    public static String getNotifyUrl(Context context, String sdkcode) {
        if (notify_url != null && !"".equals(notify_url)) {
            LogUtils.i("return notify_url on server");
            return notify_url;
        }
        String notifyUrl = "http://" + getConnectHosts(context).get(getConnectHosts(context).firstKey()) + "/game_agent/" + sdkcode + "/" + getChannel(context) + "/" + getProductCode(context);
        LogUtils.i("return notify_url in code");
        return notifyUrl;
    }

    public static String getOutTradeNo() {
        Date date = new Date();
        // Gives 10 digits: month, day, hour, minute and second in the default time zone, with no
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        String strKey = format.format(date);
        Random r = new Random();
        // Random.nextInt() is never shorter than one digit, so this adds at least one character;
        // an int shorter than 5 characters is padded with zeros to reach length 15.
        strKey += r.nextInt() + "0000";
        // Keeps the first 15 characters: 10 from "MMddHHmmss" plus 5 from the random int, so a
        // negative value contributes its minus sign, e.g. "0312143059" + "-1234567890" becomes
        // "0312143059-1234", and "0312143059" + "42" becomes "031214305942000".
        strKey = strKey.substring(0, 15);
        return strKey;
    }

    /**
     * @Deprecated replace by getChannelCode
     */
    @Deprecated
    public static String getChannel(Context context) {
        return getChannelCode(context);
    }

    public static String getChannelCode(Context context) {
        return getManifestMeta(context, "XMGAME_CHANNEL_CODE");
    }

    public static String getPackageId(Context context) {
        return getManifestMeta(context, "XMGAME_PACKAGE_ID");
    }

    public static String getChannelLabel(Context context) {
        String label = getManifestMeta(context, "CHANNEL_LABEL");
        // "lj_test" is used only when neither the manifest nor XMConfig yields a value for
        // CHANNEL_LABEL.
        return label == null ? "lj_test" : label;
    }

    public static String getProductCode(Context context) {
        return getManifestMeta(context, "XMGAME_PRODUCT_CODE");

    }

    /**
     * The manifest meta-data is consulted first. XMConfig is the fallback when the meta-data
     * bundle is absent, when the key is absent, or when any exception occurs. Non-string meta
     * values are returned through toString, so a number stored in the manifest comes back as its
     * decimal text.
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null == appInfo.metaData) {
                LogUtils.e("appInfo.metaData is null and read config : " + key);
                return getXMConfig(context, key);
            }

            Object obj = appInfo.metaData.get(key);

            if (null == obj) {
                LogUtils.e("not found meta key = " + key);
                return getXMConfig(context, key);
            } else {
                return obj.toString();
            }

        } catch (Exception ex) {
            LogUtils.e("Exception : not found meta key = " + key);
            return getXMConfig(context, key);
        }
    }

    /**
     * Reads the key from XMConfig twice, once for the debug log and once for the return value.
     */
    public static String getXMConfig(Context context, String key) {
        LogUtils.d("key : " + key + " value : " + XMConfig.instance(context).get(key));
        return XMConfig.instance(context).get(key);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Joins only the stack frames, each followed by a newline. The exception message and any cause
     * are not included, and an exception with no frames gives "".
     */
    public static String getStackTrace(Exception e) {
        StackTraceElement[] traces = e.getStackTrace();
        StringBuffer buffer = new StringBuffer();
        for (StackTraceElement trace : traces) {
            buffer.append(trace.toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     *
     * 设置当前登录的用户
     */
    private static XMUser loginedUser;

    /**
     * Overwrites the shared user; the last value set wins for every later getLoginedUser caller,
     * and the field is null until first set.
     */
    public static void setLoginedUser(XMUser xmUser) {
        loginedUser = xmUser;
    }

    public static XMUser getLoginedUser() {
        return loginedUser;
    }

    /**
     *
     * 设置和sdk通信的监听器， 保存，sdk层调取
     */
    private static XMUserListener xmUserListener;

    /**
     * Kept in a static field so SDK-side code can fetch it later through getXMUserListener; a new
     * call replaces the earlier listener.
     */
    public static void setXMUserListener(XMUserListener userListener) {
        xmUserListener = userListener;
    }

    public static XMUserListener getXMUserListener() {
        return xmUserListener;
    }

    /**
     *
     * 设置自定义登录回调字段，保存
     */
    private static Object xmCustomParams;

    /**
     * Stores the object without inspecting it; getCustomParams returns the same reference until
     * the next call.
     */
    public static void setCustomParams(Object customParams) {
        xmCustomParams = customParams;
    }

    public static Object getCustomParams() {
        return xmCustomParams;
    }

    /**
     *
     * dp 转换为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 1.5 is 15.0 + 0.5, which becomes 15, and 11 dp is 16.5 + 0.5,
        // which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     *
     * 获取可用存储空间大小(KB)，优先读取SD卡
     */
    public static long readAvailSize() {
        StatFs sf;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) { // 判断SDcard是否存在
            File sdcardDir = Environment.getExternalStorageDirectory();// 得到存储卡文件路径
            sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            LogUtils.i("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + ((blockSize * blockCount) / 1024) + "KB");
            LogUtils.i("可用的block数目：:" + availCount + ",剩余空间:" + ((availCount * blockSize) / 1024) + "KB");
            // The multiplication is done in long before dividing, e.g. 1000 free blocks of 4096
            // bytes give 4096000 / 1024 = 4000 KB.
            return ((availCount * blockSize) / 1024);
        } else {
            return readInnerStoreSize();
        }
    }

    /**
     * Logs the sizes in MB but returns free space in KB, matching the unit of readAvailSize.
     */
    public static long readInnerStoreSize() {
        File root = Environment.getDataDirectory();
        LogUtils.i("手机内部存储位置 " + root);
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        LogUtils.i("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:" + ((blockSize * blockCount) / 1024 / 1024) + "MB");
        LogUtils.i("内部存储可用的block数目：:" + availCount + ",可用大小:" + ((availCount * blockSize) / 1024 / 1024) + "MB");
        return ((availCount * blockSize) / 1024);
    }

    public static boolean isSDCardMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs chmod in a child process and blocks until it exits. The method returns true only when
     * chmod exits with status 0; a launch failure, an interruption or a non-zero status all give
     * false.
     */
    public static boolean modifyPermission(File file) {
        try {
            // Readable by the installer, writable by this app alone.
            Process p = Runtime.getRuntime().exec(new String[] {"chmod", "644", file.getPath()});
            int status = p.waitFor();
            if (status != 0) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Cache filled once by getConnectHosts and reused for every later call, whatever context is
     * passed.
     */
    private static TreeMap<String, String> hosts;
    private static String mDeviceId = null;

    /**
     * Parses the "hosts" config only while the cache is empty, stripping every space first. If the
     * config value is null or malformed, the exception is printed, null is returned, and the cache
     * stays empty, so the next call tries again.
     */
    public static TreeMap<String, String> getConnectHosts(Context context) {

        String hostsString = null;
        try {
            if (hosts == null) {
                hostsString = XMUtils.getXMConfig(context, "hosts");
                hostsString = hostsString.replaceAll(" ", "");
                hosts = string2Map(hostsString);

                LogUtils.i(hostsString);
                LogUtils.i(hosts.toString());
            }
            return hosts;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Expects a form like "{1=host.a,2=host.b}". The first and last characters are dropped
     * whatever they are, the rest is split on commas, and each pair is split on "=". Only the
     * first two pieces are used, so "a=b=c" maps a to b, a pair without "=" throws, and a repeated
     * key keeps its last value. For "{}", the empty pair has no value and the call throws.
     */
    public static TreeMap<String, String> string2Map(String str) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        str = str.substring(1, str.length() - 1);
        String[] arraydata = str.split(",");
        for (int i = 0; i < arraydata.length; i++) {
            String[] params = arraydata[i].split("=");
            map.put(params[0], params[1]);
        }
        return map;
    }

    // 获取应用名字
    public static String getAppName(Context con) {
        PackageInfo info = null;
        try {
            info = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info) {
            return info.applicationInfo.loadLabel(con.getPackageManager()).toString();
        }
        return null;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getAppVersionCode(Context con) {
        PackageInfo info = null;
        try {
            info = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info) {
            return info.versionCode;
        }
        return 0;
    }

    public static String getAppVersionName(Context con) {
        PackageInfo info = null;
        try {
            // GET_ACTIVITIES is passed here while the sibling methods pass 0; versionName does not
            // depend on either.
            info = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info) {
            return info.versionName;
        }
        // "unknow" is returned when the package info cannot be read.
        return "unknow";

    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidOSVersion() {
        // No separator is added, e.g. release "10" gives "android10".
        return "android" + Build.VERSION.RELEASE;
    }

    public static String getPhoneResolution(Activity con) {
        WindowManager windowManager = con.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // Formats the current display size as "width*height", e.g. "1080*1920".
        return String.valueOf(screenWidth) + "*" + screenHeight;
    }

    public static String getNetWorkType(Activity con) {
        String netWorkType = "unkonw";
        ConnectivityManager connectionManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            // Returns the active network's type name, such as "WIFI" or "MOBILE"; with no active
            // network, "unkonw" is returned.
            netWorkType = networkInfo.getTypeName();
        }
        return netWorkType;
    }

    /*
     * getSimOperator() 返回SIM卡的运营商代码，仅在状态为SIM_STATE_READY时读取，
     * 否则视为没有插入SIM卡
     */
    public static String getOperatorName(Activity con) {
        String operatorName = "noSIMCard";
        TelephonyManager telManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyManager.SIM_STATE_READY == telManager.getSimState()) {
            LogUtils.i("SIM_STATE_READY =" + telManager.getSimState());
            operatorName = telManager.getSimOperator();
        }
        return operatorName;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns "UNKNOWN" unless PermissionAdmin reports READ_PHONE_STATE as granted, the telephony
     * service exists, and it returns a non-null device id.
     */
    public static String getIMEI(Context context) {
        String imei = "UNKNOWN";
        if (PermissionAdmin.hasSelfPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr != null) {
                imei = telMgr.getDeviceId();
                if (imei == null) {
                    imei = "UNKNOWN";
                }
            }
        }
        return imei;
    }

    /**
     * Follows the same permission and fallback rules as getIMEI, but for the subscriber id.
     */
    public static String getIMSI(Context context) {
        String imsi = "UNKNOWN";
        if (PermissionAdmin.hasSelfPermission(context, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr != null) {
                imsi = telMgr.getSubscriberId();
                if (imsi == null) {
                    imsi = "UNKNOWN";
                }
            }
        }
        return imsi;
    }

    public static String getAndroidID(Context con) {
        String androidId = Settings.System.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "UNKNOWN";
        }
        return androidId;
    }

    @SuppressLint("NewApi")
    public static String getMacAddress(Context context) {
        String macAddress = "UNKNOWN";
        // MAC 地址不一定能取到，也不一定正确，先读WiFi，再读蓝牙
        if (PermissionAdmin.hasSelfPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                    if (macAddress == null) {
                        macAddress = "UNKNOWN";
                    }
                    return macAddress;
                }
            }
        }

        if (PermissionAdmin.hasSelfPermission(context, "android.permission.BLUETOOTH")) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                macAddress = bluetoothAdapter.getAddress();
                if (macAddress == null) {
                    macAddress = "UNKNOWN";
                }
                return macAddress;
            }
        }
        return macAddress;
    }

    /**
     * Always returns the placeholder; no advertising id is read.
     */
    public static String getGAID(Context con) {
        // 谷歌广告id,gaid,非必需信息
        return "UNKNOWN";
    }

    /**
     * Collects five identifiers under fixed keys, each already defaulted to "UNKNOWN" by its
     * getter. If a put throws, the fields added before it are still returned.
     */
    public static JSONObject getTerminalInfo(Context con) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Android_id", getAndroidID(con));
            obj.put("imei", getIMEI(con));
            obj.put("imsi", getIMSI(con));
            obj.put("gaid", getGAID(con));
            obj.put("mac", getMacAddress(con));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
