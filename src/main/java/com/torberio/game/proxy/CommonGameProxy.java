/*
 * Implements the game proxy by handing work to parts supplied at construction: a loginer and
 * charger for the deprecated login and pay calls, an activity stub for lifecycle events, an exiter
 * and an extra-data listener. A user manager is set separately and serves the newer login, logout
 * and listener calls. Lifecycle calls reach the stub only after applicationInit or init has set
 * the shared initialized flag. The old login/relogin and the new login/logout are mutually
 * exclusive per instance. Pay requires a logged-in user from XMUtils, and every charge overload
 * ends in a toast.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;
import com.torberio.game.proxy.util.LogUtils;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UnionSDK 框架下游戏代理通用实现程序.
 * 
 */
public class CommonGameProxy implements XinMeiGameProxy {

	private XMLoginer loginer;

	private XMActivityStub stub;

	private XMExiter exiter;

	/**
	 * Read by both pay paths when they run on the UI thread; setXMCharger can also replace it.
	 */
	public XMCharger charger;

	private XMExtDataListener extListener;

	/**
	 * No constructor sets this, so setXMUserManager must run before login, logout or
	 * setUserListener, which dereference it.
	 */
	private XMUserManager manager;
	
	public void setXMUserManager(XMUserManager manager) {
		this.manager = manager;
	}

	protected void setXMLoginer(XMLoginer loginer){
		this.loginer = loginer;
	}

	protected void setXMCharger(XMCharger charger){
		this.charger = charger;
	}

	/**
	 * Delegates to the four-argument stub/listener overload, so the exiter also defaults to
	 * EmptyXMExiter.
	 */
	CommonGameProxy(XMLoginer loginer, XMCharger charger) {
		this(loginer, charger, new XMStatActivityStub(), new XMEmptyExtDataListener());
	}

	CommonGameProxy(XMLoginer loginer, XMCharger charger,
			XMActivityStub stub) {
		this(loginer, charger, stub, new EmptyXMExiter(), new XMEmptyExtDataListener());
	}

	CommonGameProxy(XMLoginer loginer, XMCharger charger,
			XMActivityStub stub, XMExtDataListener extListner) {
		this(loginer, charger, stub, new EmptyXMExiter(), extListner);
	}

	CommonGameProxy(XMLoginer loginer, XMCharger charger,
			XMActivityStub stub, XMExiter exiter) {
		this(loginer, charger, stub, exiter, new XMEmptyExtDataListener());
	}


	/**
	 * Every other constructor ends here. No argument is null-checked, and the user manager stays
	 * unset.
	 */
	CommonGameProxy(XMLoginer loginer, XMCharger charger,
			XMActivityStub stub, XMExiter exiter, XMExtDataListener extListner) {
		this.loginer = loginer;
		this.charger = charger;
		this.stub = stub;
		this.exiter = exiter;
		this.extListener = extListner;
	}

	/**
	 * Per-instance guards: old login/relogin set loginApiOldCalled and new login/logout set
	 * loginApiNewCalled. Each family throws IllegalStateException if the other flag is already
	 * set, so the first family used locks out the other.
	 */
	private boolean loginApiOldCalled = false;
	private boolean loginApiNewCalled = false;
	/**
	 * 通用登陆过程
	 *
	 * @param context
	 * @param loginCallBack
	 */
    @Override
    @Deprecated
	public void login(final Activity context, final XMLoginCallBack loginCallBack) {
		LogUtils.e("Login called");
		if (loginApiNewCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiOldCalled = true;

		// Only this login and the new login run environment detection; relogin does not.
		detectEnvironment(context);

		loginer.login(context, loginCallBack, XMUtils.getChannel(context));
	}

    /**
     * 获取论坛地址
     *
     * @return
     */
    @Override
    @Deprecated
    public String getBBSURL() {
        /**
         * 一般的论坛地址
         */
        return "http://bbs.forum.example/viewforum.php?f=15";
    }

	/**
	 * 通用重登陆过程
	 *
	 * @param context
	 * @param loginCallBack
	 */
    @Override
    @Deprecated
	public void relogin(final Activity context, XMLoginCallBack loginCallBack) {
        LogUtils.i("reLogin called");
		if (loginApiNewCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiOldCalled = true;

		loginer.relogin(context, loginCallBack, XMUtils.getChannel(context));
	}

	/**
	 * 通用计费过程
	 *
	 */
    @Override
    @Deprecated
	public void charge(final Context context, final String chargeID,
					   final String chargeName, final String chargeDesc, final String itemName,
					   final float unitPrice, final String callBackInfo,
					   final PayCallBack payCallBack) {
        // Fills gameName with the package name. The chain continues through the nine-argument
        // overload into the int charge, which only shows a toast.
        charge(context, chargeID, chargeName, chargeDesc, itemName, unitPrice, callBackInfo, payCallBack, XMUtils.getPackageName(context));
	}

    /**
     * 通用计费过程
     */
    @Override
    @Deprecated
    public void charge(final Context context, final String chargeID,
                       final String chargeName, final String chargeDesc, final String itemName,
                       final float unitPrice, final String callBackInfo,
                       final PayCallBack payCallBack, String gameName) {
        // Converts the float yuan price to fen through XMMoney and passes 30 as defaultAmount with
        // a null callback URL. new BigDecimal(float) takes the float's exact binary value, so the
        // price is converted as stored, not as written.
        charge(context, itemName, XMMoney.createFromRMBYuan(new BigDecimal(unitPrice)).valueOfRMBFen().intValue(), 30, callBackInfo, null, payCallBack);
    }

	/**
	 * Lifecycle calls are dropped with a log line until applicationInit or init sets initialized.
	 * Dropped calls are not replayed once the flag becomes set.
	 */
	@Override
	public void onCreate(final Activity context) {
		if (initialized.get()) {
			stub.onCreate(context);
		}else {
			LogUtils.i("uninitialized,not called onCreate");
		}
	}

	@Override
	public void onStop(final Activity context) {
		if (initialized.get()) {
			stub.onStop(context);
		}else {
			LogUtils.i("uninitialized,not called onStop");
		}
	}

	@Override
	public void onResume(final Activity context) {
		if (initialized.get()) {
			stub.onResume(context);
		}else {
			LogUtils.i("uninitialized,not called onResume");
		}
		// Runs whether or not initialized is set, so XMUtils always gets the latest resumed
		// activity.
		XMUtils.setContext(context);
	}

	@Override
	public void onPause(final Activity context) {
		if (initialized.get()) {
			stub.onPause(context);
		}else {
			LogUtils.i("uninitialized,not called onPause");
		}
	}

	@Override
	public void onRestart(final Activity context) {
		if (initialized.get()) {
			stub.onRestart(context);
		}else {
			LogUtils.i("uninitialized,not called onRestart");
		}
	}

	@Override
	public void onDestroy(final Activity context) {
		if (initialized.get()) {
			stub.onDestroy(context);
		}else {
			LogUtils.i("uninitialized,not called onDestroy");
		}
    }

    /**
     * Shared gate for every lifecycle forward except applicationDestroy; nothing resets it to
     * false.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    @Override
	@Deprecated
    public void applicationInit(final Activity context) {
        LogUtils.d("CommonGameproxy call applicationInit method");
        // The compareAndSet result is ignored. Unlike init, each call runs stub.applicationInit
        // again.
        initialized.compareAndSet(false, true);
        stub.applicationInit(context);
    }

    @Override
    public void init(final Activity activity, final XMInitCallback callback) {
        LogUtils.d("CommonGameproxy call init method");
        // Succeeds only if neither init nor applicationInit has run. Otherwise nothing is posted,
        // and the callback gets neither success nor failure. The flag flips before the posted stub
        // init runs, so lifecycle calls arriving in between are already forwarded.
        if (initialized.compareAndSet(false, true)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stub.applicationInit(activity);
                    // Success is reported after the stub init returns; onInitFailure is never
                    // called here.
                    callback.onInitSuccess();
                }
            });
        }
    }

	@Override
	public void applicationDestroy(Activity context) {
		// Not gated by initialized, so this reaches the stub even if init never ran.
		stub.applicationDestroy(context);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		if (initialized.get()) {
			stub.onActivityResult(context, requestCode, resultCode, data);
		}else {
			LogUtils.i("uninitialized,not called onActivityResult");
		}
	}

    @Override
    @Deprecated
	public void charge(Context context, String itemName, BigDecimal unitPrice, int amount, String callBackInfo, PayCallBack payCallBack) {
        // Converts yuan to fen by multiplying by 100, and intValue drops any fraction: 6.555
        // becomes 655.5, then 655. The callback URL is null, and the target overload only shows a
        // toast.
        charge(context, itemName, unitPrice.multiply(new BigDecimal(100)).intValue(), amount, callBackInfo, null, payCallBack);
	}

    @Override
    @Deprecated
    public void charge(Context context, String itemName, float unitPrice, String callBackInfo,
                              PayCallBack payCallBack) {
        // Fills the charge ID, name and description with fixed values and uses the package name as
        // game name. The call then follows the same chain to the toast.
        charge(context, "1015", "default charge item name", "default charge item des ",
        itemName,
        unitPrice, callBackInfo, payCallBack,XMUtils.getPackageName(context));
    }

	@Override
	public void exit(final Activity activity, final XMExitCallback callback) {
	    // The exiter always runs on the UI thread, and the callback is passed through unchanged.
	    activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            exiter.exit(activity, callback);
	        }
	    });
	}

	@Override
	public void login(final Activity context, final Object customParams) {
		LogUtils.d("common gameproxy login");
		// Throws if old login or relogin was used on this instance before.
		if (loginApiOldCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiNewCalled = true;

		detectEnvironment(context);

		// manager.login runs later on the UI thread, so it has not finished when this method
		// returns.
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				manager.login(context, XMUtils.getChannel(context), customParams);
			}

		});
	}

	@Override
	public void logout(final Activity context, final Object customParams) {
		if (loginApiOldCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		// Logout counts as the new API, so calling it makes later old-style login or relogin
		// throw.
		loginApiNewCalled = true;
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				manager.logout(context, XMUtils.getChannel(context), customParams);
			}

		});
	}

	@Override
	public void setUserListener(Activity context, XMUserListener listener) {
		// Called directly rather than posted to the UI thread, and it needs the manager to be set.
		manager.setUserListener(context, listener);
	}

	private XMRoleDataListener roleDataListener;

	@Override
	public void setXMRoleDataListener(XMRoleDataListener listener){
		roleDataListener=listener;
		// Calls toString on the argument, so a null listener throws NullPointerException here.
		LogUtils.i("listener="+listener.toString());
	}

	@Override
	public void setXMRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
		// Without a registered listener, the role data is dropped with no log.
		if(roleDataListener!=null){
			LogUtils.i("RoleInfo { roleId="+roleId+",roleName="+roleName+",roleLevel="+roleLevel+",zoneId="+zoneId+",zoneName="+zoneName+" }");
			LogUtils.i("roleDataListener="+roleDataListener.toString());
			LogUtils.i("roleDataListener="+roleDataListener.getClass().getName());
			roleDataListener.setXMRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
			LogUtils.i("set RoleInfo End");
		}
	}

	@Override
	public void setExtData(final Activity activity, final String ext) {
		// Posted to the UI thread. The shorter constructors install XMEmptyExtDataListener here.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				extListener.setExtData(activity, ext);
			}
		});
	}

    /**
     * 环境检测
     * @param context
     */
    private void detectEnvironment(Context context) {
        // Only the exact value DEV switches XMEnvironment. Any other or absent value leaves the
        // current environment as it is, so nothing here switches back.
        String env = XMUtils.getManifestMeta(context, "XM_ENV");
        if ("DEV".equals(env)) {
            XMEnvironment.getInstance().setToDevEnvironment();
        }
    }

    @Override
    @Deprecated
    public void pay(Context context, BigDecimal amount, String unitName, int count, String callBackInfo, PayCallBack payCallBack) {
        // Converts yuan to fen by multiplying by 100 with intValue truncation: 12.34 gives 1234.
        // The callback URL is passed as null.
        pay(context, amount.multiply(new BigDecimal(100)).intValue(), unitName, count, callBackInfo, null, payCallBack);
    }

    /**
     * Every charge overload ends here: it only shows a toast and never calls payCallBack. The
     * context must be an Activity, or the cast throws ClassCastException.
     */
    @Override
    @Deprecated
    public void charge(final Context context, String itemName, int unitPrice, int defaultAmount, String callBackInfo, String callbackUrl, PayCallBack payCallBack) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "We don't support charge method anymore!please use pay method! Thank you!", Toast.LENGTH_LONG).show();
                }
            });
    }

    @Override
    @Deprecated
    public void pay(final Context context, final int amount, final String unitName, final int count, final String callBackInfo, final String callbackUrl, final PayCallBack payCallBack) {
        LogUtils.i("pay context: " + context);
        LogUtils.i("pay amount: " + amount);
        LogUtils.i("pay unitName: " + unitName);
        LogUtils.i("pay count: " + count);
        LogUtils.i("pay callBackInfo: " + callBackInfo);
        LogUtils.i("pay callbackUrl: " + callbackUrl);
        LogUtils.i("pay payCallBack: " + payCallBack);

        // With no logged-in user, this starts the new login and returns without calling
        // payCallBack. Because that is the new login API, it throws if old login or relogin was
        // used before.
        XMUser user = XMUtils.getLoginedUser();
        if (user == null) {
            LogUtils.d("account already logout, can't call pay method, please login first");
            this.login((Activity)context, "login");
            return;
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The int amount is taken as fen and wrapped, with the channel, into XMPayParams
                // for the charger.
                charger.pay(context, new XMPayParams(XMMoney.createFromRMBFen(new BigDecimal(amount)), unitName, count, callBackInfo, callbackUrl, payCallBack, XMUtils.getChannel(context)));
            }
        });
    }

	@Override
	public void onNewIntent(Intent intent) {
		// Only the intent is forwarded; the stub gets no activity here.
		if (initialized.get()) {
			stub.onNewIntent(intent);
		}else {
			LogUtils.i("uninitialized,not called onNewIntent");
		}
	}

	@Override
	public void onStart(Activity context) {
		if (initialized.get()) {
			stub.onStart(context);
		}else {
			LogUtils.i("uninitialized,not called onStart");
		}
	}

	@Override
	public void exit(final Activity context, final LJExitCallback callback) {
		LogUtils.d("exit invoke new version");
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Maps the older exit callback onto LJExitCallback: onNo3rdExiterProvide becomes
				// onGameExit, and onExit becomes onChannelExit.
				exiter.exit(context, new XMExitCallback(){

					@Override
					public void onNo3rdExiterProvide() {
						callback.onGameExit();
					}

					@Override
					public void onExit() {
						callback.onChannelExit();
					}
				});
			}
		});
	}

	@Override
	public void pay(final Activity context, final com.torberio.game.proxy.pay.XMPayParams payParam, final PayCallBack payCallBack) {
		LogUtils.d("amount: " + payParam.getAmount());
		LogUtils.d("itemName: " + payParam.getItemName());
		LogUtils.d("count: " + payParam.getCount());
		LogUtils.d("customParam: " + payParam.getCustomParam());
		LogUtils.d("callbackUrl: " + payParam.getCallbackUrl());
		LogUtils.d("chargePointName: " + payParam.getChargePointName());

		// Same check as the int pay: with no user, this starts the new login and returns, leaving
		// payCallBack uncalled.
		XMUser user = XMUtils.getLoginedUser();
		if (user == null) {
			LogUtils.d("account already logout, can't call pay method, please login first");
			this.login(context, "login");
			return;
		}

		// The callback is stored on the caller's params object and also passed into the converted
		// params.
		payParam.setCallBack(payCallBack);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Rebuilds the money from its fen value and converts the pay-package params into
				// the XMPayParams type the charger takes, adding the channel.
				XMMoney amount = XMMoney.createFromRMBFen(payParam.getAmount().valueOfRMBFen());
				XMPayParams params = new XMPayParams(amount, payParam.getItemName(), payParam.getCount(), payParam.getCustomParam(), payParam.getCallbackUrl(), payCallBack, XMUtils.getChannel(context));
				charger.pay(context, params);
			}
		});
	}
}
