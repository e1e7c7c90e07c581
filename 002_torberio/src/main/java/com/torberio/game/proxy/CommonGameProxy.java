/*
 * Implements the game-facing proxy by handing each call to a pluggable part. Lifecycle events go
 * to an activity stub, and old-API login goes to an XMLoginer while new-API login goes to an
 * XMUserManager. Payments go to an XMCharger, exit to an XMExiter and extra data to an
 * XMExtDataListener. The deprecated charge and pay overloads turn their prices into an int and
 * funnel into the non-deprecated charge and pay methods. Those build parameter objects and run the
 * charger on the UI thread. Two flags keep the old and new login APIs apart for the life of the
 * instance.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.math.BigDecimal;

public class CommonGameProxy implements XinMeiGameProxy {
    private XMLoginer loginer;
    public XMCharger charger;
    private XMActivityStub stub;
    private XMExiter exiter;
    private XMExtDataListener extListener;

    /**
     * Used only by the new login, logout and setUserListener; no constructor sets it, so it stays
     * null until setXMUserManager is called.
     */
    private XMUserManager manager;
    private XMRoleDataListener roleDataListener;

    public void setXMUserManager(XMUserManager manager) {
        this.manager = manager;
    }

    protected void setXMLoginer(XMLoginer loginer) {
        this.loginer = loginer;
    }

    protected void setXMCharger(XMCharger charger) {
        this.charger = charger;
    }

    /**
     * Each shorter constructor chains to the five-argument one, filling in XMStatActivityStub or
     * the given stub, an EmptyXMExiter and an XMEmptyExtDataListener wherever an argument is
     * missing.
     */
    CommonGameProxy(XMLoginer loginer, XMCharger charger) {
        this(loginer, charger, new XMStatActivityStub(), new XMEmptyExtDataListener());
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub) {
        this(loginer, charger, stub, new EmptyXMExiter(), new XMEmptyExtDataListener());
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExtDataListener extListener) {
        this(loginer, charger, stub, new EmptyXMExiter(), extListener);
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExiter exiter) {
        this(loginer, charger, stub, exiter, new XMEmptyExtDataListener());
    }

    CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExiter exiter, XMExtDataListener extListener) {
        this.loginer = loginer;
        this.charger = charger;
        this.stub = stub;
        this.exiter = exiter;
        this.extListener = extListener;
    }

    /**
     * Whichever login API is used first sets its flag, and calling the other afterwards throws
     * IllegalStateException; neither flag is ever reset.
     */
    private boolean loginApiOldCalled = false;
    private boolean loginApiNewCalled = false;


    @Deprecated
    @Override
    public void login(Activity context, XMLoginCallBack loginCallBack) {
        Log.e("XM", "Login called");
        if (loginApiNewCalled) {
            throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
        }
        loginApiOldCalled = true;
        // Runs before the loginer, so a development setting is already in place; relogin does not
        // repeat this check.
        detectEnvironment(context);
        loginer.login(context, loginCallBack, XMUtils.getChannel(context));
    }


    @Deprecated
    @Override
    public String getBBSURL() {
        return "http://bbs.game-forum.example/viewforum.php?f=15";
    }

    @Deprecated
    @Override
    public void relogin(Activity context, XMLoginCallBack loginCallBack) {

        Log.e("XM", "reLogin called");
        if (loginApiNewCalled) {
            throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
        }
        loginApiOldCalled = true;

        loginer.relogin(context, loginCallBack, XMUtils.getChannel(context));
    }

    @Deprecated
    @Override
    public void charge(Context context, String chargeID, String chargeName, String chargeDesc, String itemName, float unitPrice, String callBackInfo, PayCallBack payCallBack) {
        // Uses the package name as the game name; the nine-argument overload ignores it, along
        // with the charge id, name and description.
        this.charge(context, chargeID, chargeName, chargeDesc, itemName, unitPrice, callBackInfo, payCallBack, XMUtils.getPackageName(context));
    }

    @Deprecated
    @Override
    public void charge(Context context, String chargeID, String chargeName, String chargeDesc, String itemName, float unitPrice, String callBackInfo, PayCallBack payCallBack, String gameName) {
        // BigDecimal(float) keeps the binary value, so 6.99f enters as slightly less than 6.99
        // before XMMoney's fen value is cut to an int by intValue. The default amount is fixed at
        // 30 and no callback URL is passed.
        this.charge(context,
                itemName,
                XMMoney.createFromRMBYuan(new BigDecimal(unitPrice)).valueOfRMBFen().intValue(),
                30,
                callBackInfo,
                null,
                payCallBack
        );
    }

    /**
     * These lifecycle methods forward unchanged to the activity stub chosen at construction.
     */
    @Override
    public void onCreate(Activity context) {
        stub.onCreate(context);
    }

    @Override
    public void onStop(Activity context) {
        stub.onStop(context);
    }

    @Override
    public void onResume(Activity context) {
        stub.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        stub.onPause(context);
    }

    @Override
    public void onRestart(Activity context) {
        stub.onRestart(context);
    }

    @Override
    public void onDestroy(Activity context) {
        stub.onDestroy(context);
    }

    @Override
    public void applicationInit(Activity context) {
        stub.applicationInit(context);
    }

    @Override
    public void applicationDestroy(Activity context) {
        stub.applicationDestroy(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        stub.onActivityResult(context, requestCode, resultCode, data);
    }

    @Deprecated
    @Override
    public void charge(Context context, String itemName, BigDecimal unitPrice, int amount, String callBackInfo, PayCallBack payCallBack) {
        // intValue truncates the product: 6.99 gives 699, while 1.005 gives 100.5 and becomes 100.
        this.charge(context,
                itemName,
                unitPrice.multiply(new BigDecimal(100)).intValue(),
                amount,
                callBackInfo,
                null,
                payCallBack);
    }

    @Deprecated
    @Override
    public void charge(Context context, String itemName, float unitPrice, String callBackInfo, PayCallBack payCallBack) {
        // Fills in a fixed charge id, name and description, which the overload they reach does not
        // use.
        this.charge(context,
                "1015",
                "default charge item name",
                "default charge item des ",
                itemName,
                unitPrice,
                callBackInfo,
                payCallBack,
                XMUtils.getPackageName(context)
        );
    }

    @Override
    public void exit(final Activity activity, final XMExitCallback callback) {
        // The exiter runs on the UI thread, whatever thread called exit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exiter.exit(activity, callback);
            }
        });

    }

    @Override
    public void login(final Activity context, final Object customParams) {
        Log.d("XM", "common gameproxy login");
        if (loginApiOldCalled) {
            throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
        }
        loginApiNewCalled = true;
        detectEnvironment(context);
        // Only the manager's login is posted to the UI thread; the flag check and environment
        // detection above run on the caller's thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.login(context, XMUtils.getChannel(context), customParams);
            }
        });

    }

    /**
     * Logout also counts as use of the new API, so it locks out the old login even when it is
     * called first.
     */
    @Override
    public void logout(final Activity context, final Object customParams) {
        if (loginApiOldCalled) {
            throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
        }
        loginApiNewCalled = true;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.logout(context, XMUtils.getChannel(context), customParams);
            }
        });
    }

    @Override
    public void setUserListener(Activity context, XMUserListener listener) {
        // The listener is kept by the user manager, not by this class.
        manager.setUserListener(context, listener);
    }

    @Override
    public void setXMRoleDataListener(XMRoleDataListener listener) {
        roleDataListener = listener;
        // listener must not be null, because its toString is called for the log.
        Log.i("XM", "listener=" + listener.toString());
    }

    @Override
    public void setXMRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        // Role data sent before a listener is set is dropped, not queued.
        if (roleDataListener != null) {
            Log.i("XM", "RoleInfo { roleId=" + roleId + ",roleName=" + roleName + ",roleLevel=" + roleLevel + ",zoneId=" + zoneId + ",zoneName=" + zoneName + " }");
            Log.i("XM", "roleDataListener=" + roleDataListener.toString());
            Log.i("XM", "roleDataListener=" + roleDataListener.getClass().getName());
            roleDataListener.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
            Log.i("XM", "set RoleInfo End");
        }
    }

    @Override
    public void setExtData(Activity activity, String ext) {
        extListener.setExtData(activity, ext);
    }

    /**
     * Only the exact value DEV changes XMEnvironment; any other value, or none, leaves its current
     * setting, and nothing here switches it back.
     */
    private void detectEnvironment(Context context) {
        String env = XMUtils.getManifestMeta(context, "XM_ENV");
        if ("DEV".equals(env)) {
            XMEnvironment.getInstance().setToDevEnvironment();
        }
    }

    @Deprecated
    @Override
    public void pay(Context context, BigDecimal amount, String unitName, int count, String callBackInfo, PayCallBack payCallBack) {
        // 去小数点 *100
        this.pay(context,
                amount.multiply(new BigDecimal(100)).intValue(),
                unitName,
                count,
                callBackInfo,
                null,
                payCallBack
        );
    }

    @Override
    public void charge(final Context context, String itemName, int unitPrice, int defaultAmount, String callBackInfo, String callbackUrl, PayCallBack payCallBack) {
        // A currency record with the yuan labels and a base value of one yuan, attached to every
        // charge.
        XMCurrency rmbCurrency = new XMCurrency(
                "人民币",
                "元",
                XMMoney.createFromRMBYuan(new BigDecimal(1))
        );
        // The item name fills all three name fields, the charge point is fixed at 1015 and one
        // string field is left empty.
        final XMChargeParams params = new XMChargeParams(callBackInfo,
                XMMoney.createFromRMBFen(new BigDecimal(unitPrice)),
                1015,
                itemName,
                itemName,
                itemName,
                XMUtils.getChannel(context),
                "",
                callbackUrl,
                payCallBack,
                rmbCurrency
        );
        // defaultAmount is the only value set on the params after construction.
        params.setAmmount(defaultAmount);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                charger.charge(context, params);
            }
        });
    }

    @Override
    public void pay(final Context context, final int amount, final String unitName, final int count, final String callBackInfo, final String callbackUrl, final PayCallBack payCallBack) {

        Log.d("XM", "pay context: " + context);
        Log.d("XM", "pay amount: " + amount);
        Log.d("XM", "pay unitName: " + unitName);
        Log.d("XM", "pay count: " + count);
        Log.d("XM", "pay callBackInfo: " + callBackInfo);
        Log.d("XM", "pay callbackUrl: " + callbackUrl);
        Log.d("XM", "pay payCallBack: " + payCallBack);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Runs on the UI thread; the int amount is wrapped through
                // XMMoney.createFromRMBFen in an XMPayParams with the count, callbacks and
                // channel.
                charger.pay(context,
                        new XMPayParams(XMMoney.createFromRMBFen(new BigDecimal(amount)),
                                unitName,
                                count,
                                callBackInfo,
                                callbackUrl,
                                payCallBack,
                                XMUtils.getChannel(context)
                        ));
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded without an Activity, unlike the other lifecycle calls.
        stub.onNewIntent(intent);
    }

}
