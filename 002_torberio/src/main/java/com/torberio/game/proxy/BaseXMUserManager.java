/*
 * Puts an APK update check in front of each login and relays channel login results to the game's
 * listener. login stores the activity and starts XMApkUpdater, and the subclass's doLogin is
 * started only from onNoUpdateAvailable. On success the channel user is exchanged, through
 * XMUserInfoGetter, for a server user id and token. The resulting XMUser is stored in XMUtils and
 * handed to the listener kept by setUserListener. That listener must be set before any result
 * arrives, because every callback calls it.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import java.net.URLDecoder;

public abstract class BaseXMUserManager implements XMUserManager,
        XMUserListener {

    private String checkUpdateLoadingMessage;
    private String checkUpdateFailMessage;

    public void setCheckUpdateLoadingMessage(String loading){
        checkUpdateLoadingMessage=loading;
    }

    public void setCheckUpdatefailMessage(String fail){
        checkUpdateFailMessage=fail;
    }

    @Override
    public void login(final Activity context, final String channel, final Object customParams) {
        Log.d("XM", "baseXMUserManager login");
        // Kept for onLoginSuccess, which reads the channel and product code from it long after
        // this call returns.
        this.context = context;
        XMApkUpdater updater = new XMApkUpdater();
        updater.setLoadingMessage(checkUpdateLoadingMessage);
        updater.setFailedMessage(checkUpdateFailMessage);
        // This code starts doLogin only from onNoUpdateAvailable, so it runs after the update
        // check has finished.
        updater.updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {
            @Override
            public void onNoUpdateAvailable() {
                doLogin(context, channel, customParams);
            }
        });
    }

    /**
     * Called with the same activity, channel and customParams that login received.
     */
    protected abstract void doLogin(Activity context, String channel, Object customParams);

    private XMUserListener listener;
    private Activity context;

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this manager, not the listener given to setUserListener, so channel results first
     * pass through the server lookup in onLoginSuccess.
     */
    public XMUserListener getUserListener() {
        return this;
    }

    @Override
    public void onLoginSuccess(final XMUser user, final Object customParams) {
        Log.i("XM", "Other SDK onLoginSuccess");

        XMUserInfoGetter getter = new XMUserInfoGetter(context);
        getter.fetchDataAndDo(new XMUserInfoParams(user.getUserID(), user.getToken(), XMUtils.getProductCode(context), XMUtils.getChannel(context)), new DoAfter<XMUserInfoResult>() {

            @Override
            public void afterSuccess(XMUserInfoResult result) {
                Log.d("XM", "final uid: " + result.getUserId());
                Log.d("XM", "final token: ***");
                String finalUserName = user.getUsername();
                // A null or empty channel user name becomes the empty string in the final XMUser.
                if ("".equals(finalUserName) || finalUserName == null) {
                    finalUserName = "";
                }

                try {
                    // The server user id is URL-decoded as UTF-8 before use; a malformed escape
                    // throws IllegalArgumentException, which the catch below turns into a login
                    // failure.
                    XMUser xmUser = new XMUser(URLDecoder.decode(result.getUserId(), "utf-8"),
                            XMUtils.getChannel(context),
                            result.getToken(),
                            finalUserName,
                            XMUtils.getProductCode(context));

                    xmUser.setChannelUserId(result.getChannelUserId());


                    // The user is stored before the listener is told, so it is already in place
                    // when the listener runs.
                    XMUtils.setLoginedUser(xmUser);

                    Log.i("XM", "XM SDK onLoginSuccess");
                    Log.i("XM", "UserID=" + result.getUserId());
                    Log.i("XM", "Channel=" + XMUtils.getChannel(context));
                    Log.i("XM", "Token=***");
                    Log.i("XM", "UserName=" + user.getUsername());
                    Log.i("XM", "ProductCode=" + XMUtils.getProductCode(context));

                    listener.onLoginSuccess(xmUser, customParams);

                    Log.i("XM", "XM SDK onLoginSuccess End");
                } catch (Exception e) {
                    listener.onLoginFailed("can not get xm user id from server", customParams);
                }
            }

            @Override
            public void afterFailed(String msg, Exception e) {
                Log.e("XM", msg, e);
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
        // The stored user is cleared before the listener hears of the logout.
        XMUtils.setLoginedUser(null);
        listener.onLogout(customParams);
    }
}
