/*
 * Keeps one process-wide user manager that checks the SDK setup, starts the login screen and
 * reports outcomes to the registered XMUserListener. setUserListener has to come before login, or
 * login reports a setup error. The customParams of the last login or logout call is stored and
 * reused by the later result callbacks, including the test login helpers. logout clears the stored
 * user in both Var and XMUtils.
 */
package com.torberio.game.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.Toast;

import com.torberio.game.proxy.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class XMUserManagerImpl implements XMUserManager {
    private static XMUserManagerImpl instance;
    private XMUserListener           listener;
    private XMActivityStubImpl       stub;
    private Object                   customParams;

    /**
     * Double-checked creation under a lock on XMUserManager.class; only the first call's stub is
     * used, and later calls get the existing instance whatever stub they pass.
     */
    public static XMUserManagerImpl getInstance(XMActivityStubImpl stub) {
        if (instance == null) {
            synchronized (XMUserManager.class) {
                if (instance == null) {
                    instance = new XMUserManagerImpl(stub);
                }
            }
        }
        return instance;
    }

    private XMUserManagerImpl(XMActivityStubImpl stub) {
        this.stub = stub;
    }

    @SuppressLint("NewApi")
    @Override
    public void login(final Activity context, String level, Object customParams) {
        // The main-thread check comes first, so a call from another thread only shows a dialog and
        // leaves customParams unchanged.
        if (!SDKStutasUtil.getInstance().isMainThread()) {
            SDKStutasUtil.showErrorDialog(context, "Please Call login Method In MainThread !");
            return;
        }
        Log.d("XM", "call XMUserManager login");
        this.customParams = customParams;
        List<String> erroList = new ArrayList<String>();
        // Each failed check from here on is collected rather than returned, so all setup problems
        // appear together in one dialog.
        if (!(context.getApplication() instanceof XMApplication)) {
            erroList.add("Application is not subclass of XMApplication");
        } else {
            SDKStutasUtil.getInstance().sendData(context, "XMApplication");
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // Checks the first launcher activity resolved for this package, which assumes the package
        // declares at least one.
        String mainActivity = infos.get(0).activityInfo.name;
        Log.i("XM", "MainActivity = " + mainActivity);

        try {
            Class<?> mainClass = Class.forName(mainActivity);
            String supClassName = "com.torberio.game.proxy.XMSplashActivity";
            Class<?> supClass = Class.forName(supClassName);
            // The launcher activity passes only if it is XMSplashActivity or a subclass; if either
            // class fails to load, the exception is only printed and no error is added.
            if (!supClass.isAssignableFrom(mainClass)) {
                erroList.add("Please Use SplashActivity");
            } else {
                SDKStutasUtil.getInstance().sendData(context, "XMSplashActivity");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (listener == null) {
            erroList.add("Please call  setUserListener before login");
        }

        if (!Var.applicationInitCalled) {
            erroList.add("Please call applicationInit on app start up");
        }
        if (!Var.onCreateCalled) {
            erroList.add("Please call GameProxy#onCreate in Activity.onCreate");
        }

        if (!Var.onResumeCalled) {
            erroList.add("Please call GameProxy#onResume in Activity onResume");
        }

        // Each message ends with a newline, so two problems give "A\nB\n" as the dialog text and
        // as the error later passed to onLoginFailed.
        if (erroList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String erroString : erroList) {
                builder.append(erroString).append("\n");
            }

            showErrorDialog(context, builder.toString(), customParams);
        } else {
            // Within the lower 16 bits that FragmentActivity allows for a request code.
            final int XM_REQUEST_CODE = 9999;
            // The login result comes back to the calling activity's onActivityResult with request
            // code 9999.
            Intent loginIntent = new Intent(context, XMSDKLoginActivity.class);
            context.startActivityForResult(loginIntent, XM_REQUEST_CODE);
        }

    }

    @Override
    public void logout(final Activity context, String level, Object customParams) {
        if (!SDKStutasUtil.getInstance().isMainThread()) {
            SDKStutasUtil.showErrorDialog(context, "Please Call logout Method In MainThread !");
            return;
        }

        // Without a logged-in user, logout shows a toast and returns, so no onLogout fires and the
        // stored customParams is kept.
        if (XMUtils.getLoginedUser() == null) {
            Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.customParams = customParams;
        SDKStutasUtil.getInstance().sendData(context, "logout");
        if (listener != null) {
            listener.onLogout(customParams);
        } else {
            // With no listener registered, a long toast is the only notice, and the session is
            // still cleared below.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请先登录!", Toast.LENGTH_LONG).show();
                }
            });
        }

        // Both stores are cleared only after the listener runs, so a listener that reads the
        // logged-in user synchronously during onLogout still sees the old user.
        Var.user = null;
        XMUtils.setLoginedUser(null);

        Log.i("XM", "doLogout ...");
        // Reaches the stub through XMActivityStubImpl.getInstance, not through the stub stored at
        // construction.
        XMActivityStubImpl.getInstance().hideFloatButton(context);
    }

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        this.listener = listener;
    }

    private void showErrorDialog(final Activity activity, final String message,
            final Object customParams) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Login").setMessage(message);
                // onLoginFailed fires only when this button is tapped, with the full error text;
                // closing the dialog any other way reports nothing.
                builder.setNegativeButton("Login failed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLoginFailed(message, customParams);
                        }
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Builds a fixed test user and stores it in Var and XMUtils before reporting it, so the
     * listener already sees it as logged in; the listener must be set because it is called without
     * a null check.
     */
    public void onTestLoginSuccess(Activity context, String username) {
        LogUtils.i("username = " + username);
        // Names other than ljtest2 and ljtest3 get the same ID as ljtest1, so "guest" maps to
        // 81188118.
        String userId = "81188118";
        if ("ljtest1".equals(username)) {
            userId = "81188118";
        }
        if ("ljtest2".equals(username)) {
            userId = "61166116";
        }
        if ("ljtest3".equals(username)) {
            userId = "21122112";
        }

        XMUser user = new XMUser(userId, XMUtils.getChannelCode(context),
                "a49774af03f249198dcb55d6a1342e97", username, XMUtils.getProductCode(context));
        user.setChannelUserId("channel_123456");
        user.setChannelLabel(XMUtils.getChannelLabel(context));
        Var.user = user;
        XMUtils.setLoginedUser(user);
        Log.d("XM", "testsdk onlogin success");
        listener.onLoginSuccess(user, customParams);
    }

    public void onTestLoginFail(Activity context) {
        // Calls the listener without a null check and passes the customParams stored by the last
        // login or logout.
        listener.onLoginFailed("fail", customParams);
    }
}
