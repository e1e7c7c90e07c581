/*
 * Puts an APK update check before a channel login and a server lookup after it. login runs
 * XMApkUpdater and calls the subclass doLogin only when no update is available. Login results come
 * back through this object's own XMUserListener methods, which getUserListener returns. On
 * success, onLoginSuccess exchanges the channel user ID and token for the server's user data
 * through XMUserInfoGetter, stores the user with XMUtils.setLoginedUser and forwards it to the
 * listener set by setUserListener. Failures and logout are passed on to that listener.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

import java.net.URLDecoder;

public abstract class BaseXMUserManager implements XMUserManager, XMUserListener {

    /**
     * Saved by login and used by onLoginSuccess for the lookup and channel data.
     */
    private Activity context;
    /**
     * Must be set through setUserListener before any callback arrives, because the callbacks use
     * it without a null check.
     */
    protected XMUserListener listener;
    private String checkUpdateLoadingMessage;
    private String checkUpdateFailMessage;

    public void setCheckUpdateLoadingMessage(String loading) {
        this.checkUpdateLoadingMessage = loading;
    }

    public void setCheckUpdatefailMessage(String fail) {
        this.checkUpdateFailMessage = fail;
    }

    @Override
    public void login(final Activity context, final String channel, final Object customParams) {
        LogUtils.d("baseXMUserManager login");
        this.context = context;
        XMApkUpdater checker = new XMApkUpdater();
        checker.setLoadingMessage(checkUpdateLoadingMessage);
        checker.setFailedMessage(checkUpdateFailMessage);
        checker.updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {

            @Override
            public void onNoUpdateAvailable() {
                doLogin(context, channel, customParams);
            }

            @Override
            public void onUpdateFail(String reason) {
                // A failed update check is reported as a login failure, with the updater's reason.
                onLoginFailed(reason, customParams);
            }

        });

    }

    protected abstract void doLogin(Activity activity, String channel, Object customParams);

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this rather than the outer listener, so that channel results go through the server
     * lookup first.
     */
    public XMUserListener getUserListener() {
        return this;
    }
    
    @Override
    public void onLoginSuccess(final XMUser user, final Object customParams) {
        LogUtils.d("Other SDK onLoginSuccess");
        
        // When login was not called on this instance, the app context from XMUtils is used.
        if(context == null) {
            context = (Activity) XMUtils.getAppContext();
        }
        XMUserInfoGetter getter = new XMUserInfoGetter(context);
        getter.fetchDataAndDo(new XMUserInfoParams(user.getUserID(), user.getToken(), XMUtils.getProductCode(context), XMUtils
                .getChannel(context)), new DoAfter<XMUserInfoResult>() {

            @Override
            public void afterSuccess(XMUserInfoResult t) {
                LogUtils.d("final uid: " + t.getUserId());
                LogUtils.d("final token received");
                
                String username = user.getUsername();
                // The channel username wins, then the server's name, else empty; for example,
                // channel "" and server "bob" gives "bob".
                if ("".equals(username) || username == null) {
                    String serverUserName = t.getUserName();
                    if ("".equals(serverUserName) || serverUserName == null) {
                        username = "";
                    } else {
                        username = serverUserName;
                    }
                }

                try {
                    // The server user ID is URL-decoded, so "ab%40c" becomes "ab@c".
                    XMUser xmUser = new XMUser(URLDecoder.decode(t.getUserId(), "utf-8"), XMUtils.getChannel(context), t.getToken(),
                            username, XMUtils.getProductCode(context));
                    xmUser.setChannelUserId(t.getChannelUserId());
                    xmUser.setChannelLabel(XMUtils.getChannelLabel(context));
                    XMUtils.setLoginedUser(xmUser);

                    LogUtils.i("XM SDK onLoginSuccess");
                    LogUtils.i("UserID=" + t.getUserId());
                    LogUtils.i("Channel=" + XMUtils.getChannel(context));
                    LogUtils.i("ChannelLabel=" + XMUtils.getChannelLabel(context));
                    LogUtils.i("Token=***");
                    LogUtils.i("UserName=" + username);
                    LogUtils.i("ProductCode=" + XMUtils.getProductCode(context));
                    
                    listener.onLoginSuccess(xmUser, customParams);
                    LogUtils.i("XM SDK onLoginSuccess End");
                } catch (Exception e) {
                    // An exception here, including one thrown by the listener's onLoginSuccess, is
                    // reported as a login failure.
                    this.afterFailed("fail", e);
                }

            }

            @Override
            public void afterFailed(String msg, Exception e) {
                LogUtils.e(msg, e);
                // The server's message is only logged; the listener always gets the same fixed
                // reason.
                listener.onLoginFailed("can not get xm user id from server", customParams);
            }
        });
    }

    @Override
    public void onLoginFailed(String reason, Object customParams) {
        listener.onLoginFailed(reason, customParams);
    }
    @Override
    public void onLogout(Object customParams) {
        // The stored user is cleared before the listener is told.
        XMUtils.setLoginedUser(null);
        listener.onLogout(customParams);
    }

}
