/*
 * A default game-SDK facade that forwards each game call to pluggable modules: a login module, a
 * charge module, an activity-lifecycle stub, an exit module, an extension-data listener, a user
 * manager and a role-data listener. Lifecycle callbacks go straight to the stub, while init, exit,
 * ext data, the new login and logout, and the pay paths first hop onto the activity's UI thread.
 * Two login families coexist: the old callback-based one through the loginer and the new one
 * through the manager. Flags record which family ran first, so mixing them throws
 * IllegalStateException, and pay reuses them to restart login the same way when no user is logged
 * in.
 */
package com.torberio.game.proxy;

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
 * 默认的Proxy 实现了XinMeiGameProxy接口
 */
public class CommonGameProxy implements XinMeiGameProxy{
	/**
	 *登入功能引用模块
	 */
	private XMLoginer loginer;
	/**
	 *支付功能引用模块
	 */
	public XMCharger charger;
	/**
	 *角色信息引用模块
	 */
	private XMRoleDataListener roleDataListener;
	/**
	 *Activity的生命周期
	 */
	private XMActivityStub stub;
    /**
     * 退出模块
     */
    private XMExiter exiter;
	
    /**
     * Receives the strings passed to setExtData on the UI thread; constructors that take no
     * listener install XMEmptyExtDataListener.
     */
    private XMExtDataListener extListener;

    /**
     * 添加一个XMUserManager 接口，用以处理所有登入相关操作
     */
    private XMUserManager manager;
    
    /**
     * 用以设置登入接管类
     */
    public void setXMUserManager(XMUserManager manager) {
    	// No constructor sets the manager, so it must be supplied here before the new login,
    	// logout or setUserListener run, since each of them dereferences it.
    	this.manager = manager;
	}
    
	/**
	 * 设置登入模块
	 * @param loginer
	 */
	protected void setXMLoginer(XMLoginer loginer) {
		this.loginer = loginer;
	}
	
	/**
	 * 设置支付模块
	 * @param charger
	 */
	protected void setXMCharger(XMCharger charger) {
		this.charger = charger;
	}

	/**
	 * Shorter constructors fill in defaults and delegate. This one passes through the
	 * four-argument stub/extListener constructor, which adds EmptyXMExiter before reaching the
	 * five-argument one.
	 */
	CommonGameProxy(XMLoginer loginer, XMCharger charger){
		this(loginer, charger, new XMStatActivityStub(), new XMEmptyExtDataListener());
	}
	
	CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub){
		this(loginer, charger, stub,  new EmptyXMExiter(), new XMEmptyExtDataListener());
	}
	
	CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExtDataListener extListener) {
		this(loginer, charger, stub,  new EmptyXMExiter(), extListener);
	}
	
	CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExiter exiter){
		this(loginer, charger, stub, exiter, new XMEmptyExtDataListener());
	}
	
	/**
	 * The only constructor that assigns fields; roleDataListener and manager stay null until their
	 * setters are called.
	 */
	CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub stub, XMExiter exiter, XMExtDataListener extListener) {
		this.loginer = loginer;
		this.charger = charger;
		this.stub = stub;
        this.exiter = exiter;
        this.extListener = extListener;
	}
	
	/**
	 * These flags are set but never cleared, so the first login or logout call fixes which API
	 * family this proxy accepts for its lifetime.
	 */
	private boolean loginApiOldCalled = false;
	private boolean loginApiNewCalled = false;
	/**
	 * Kept so pay can restart an old-style login with the game's own callback when it finds no
	 * logged-in user.
	 */
	private XMLoginCallBack oldLoginCallBack;

	/**
	 * 登入（旧接口，不能与新登入接口混用）
	 */
	@Deprecated
	public void login(Activity context, XMLoginCallBack loginCallBack) {
		LogUtils.e("Login called");
		// The check runs before the flag is set, so repeated old-style calls pass and only a
		// switch of family fails.
		if(loginApiNewCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiOldCalled = true;
		oldLoginCallBack = loginCallBack;
		// Runs before the loginer is called, so a DEV manifest value selects the dev environment
		// before login starts.
		detectEnvironment(context);
		//跳转到对应的登入的方法
		loginer.login(context, loginCallBack, XMUtils.getChannel(context));
	}
	/**
	 * 获取XinMei 玩家论坛
	 */
	@Deprecated
	public String getBBSURL(){
		return "http://forum.example/viewforum.php?f=15";
	}

	@Deprecated
	public void relogin(Activity context, XMLoginCallBack loginCallBack) {
		LogUtils.i("reLogin called");
		if(loginApiNewCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiOldCalled = true;
		oldLoginCallBack = loginCallBack;
		loginer.relogin(context, loginCallBack, XMUtils.getChannel(context));
		
	}
	
	@Deprecated
	public void charge(Context context, String chargeID, String chargeName,
			String chargeDesc, String itemName, float unitPrice,
			String callBackInfo, PayCallBack payCallBack){
		charge(context, chargeID, chargeName, chargeDesc, itemName, unitPrice, callBackInfo, payCallBack, XMUtils.getPackageName(context));	
	}
	
	@Deprecated
	public void charge(Context context, String chargeID, String chargeName,
			String chargeDesc, String itemName, float unitPrice,
			String callBackInfo, PayCallBack payCallBack, String gameName){
		// Example: unitPrice 6.0f becomes 600 fen and then 600 through intValue, which drops any
		// fraction. The call lands on the int charge overload, which only shows a toast.
		BigDecimal fen = XMMoney.createFromRMBYuan(new BigDecimal(unitPrice)).valueOfRMBFen();
		charge(context, itemName, fen.intValue(), 30, callBackInfo, null, payCallBack);
	}

	public void onCreate(Activity context) {
		stub.onCreate(context);
	}

	public void onStop(Activity context) {
		stub.onStop(context);
	}

	public void onResume(Activity context) {
		stub.onResume(context);
		// The only lifecycle method that also records the activity, through XMUtils.setContext.
		XMUtils.setContext(context);
	}

	public void onPause(Activity context) {
		stub.onPause(context);
	}

	public void onRestart(Activity context) {
		stub.onRestart(context);
	}

	public void onDestroy(Activity context) {
		stub.onDestroy(context);
	}
	@Deprecated
	public void applicationInit(Activity context) {
		stub.applicationInit(context);
	}
	
	/**
	 * compareAndSet lets exactly one init call through, even when calls come from several threads.
	 * Every later call returns without running applicationInit and without invoking its callback.
	 */
	private AtomicBoolean initialized = new AtomicBoolean(false);
	@Override
	public void init(final Activity activity, final XMInitCallback callback) {
		LogUtils.d("CommonGameproxy call init method");
		if(initialized.compareAndSet(false, true)){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					CommonGameProxy.this.stub.applicationInit(activity);
					callback.onInitSuccess();
				}
			});
			
		}
	}

	public void applicationDestroy(Activity context) {
		stub.applicationDestroy(context);
	}

	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		stub.onActivityResult(context, requestCode, resultCode, data);
	}
	@Deprecated
	public void charge(Context context, String itemName, BigDecimal unitPrice, int amount, String callBackInfo, PayCallBack payCallBack){
		// Yuan to fen: 6.5 times 100 gives 650. intValue truncates, so 6.505 also gives 650. The
		// result reaches the toast-only charge overload.
		charge(context, itemName, unitPrice.multiply(new BigDecimal(100)).intValue(), amount, callBackInfo, null, payCallBack);
	}
	
	@Deprecated
	public void charge(Context context, String itemName, 
			float unitPrice, String callBackInfo, PayCallBack payCallBack) {
		// Fills a fixed charge ID, name and description, then follows the same chain as the other
		// float overloads.
		charge(context, "1015", "default charge item name", "default charge item des ", itemName, unitPrice, callBackInfo, payCallBack, XMUtils.getPackageName(context));
	}
	
	@Override
	public void exit(final Activity activity, final XMExitCallback callback) {
		// The exiter always runs on the UI thread, whatever thread called exit.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CommonGameProxy.this.exiter.exit(activity, callback);
			}
		});
		
	}

	/**
	 * 登入（新接口，交由XMUserManager处理）
	 */
	public void login(final Activity context, final Object customParams) {
		LogUtils.d("common gameproxy login");
		if(loginApiOldCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}
		loginApiNewCalled = true;
		detectEnvironment(context);
		// The flag and environment detection happen synchronously on the caller's thread, but
		// manager.login is only queued on the UI thread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CommonGameProxy.this.manager.login(context, XMUtils.getChannel(context), customParams);
			}
		});
		
	}

	@Override
	public void logout(final Activity context, final Object customParams) {
		if (loginApiOldCalled) {
			throw new IllegalStateException("mix use of new and old login api!!!!!!!!!");
		}

		// Logout also claims the new API family, so calling logout first makes any later old-style
		// login throw.
		loginApiNewCalled = true;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonGameProxy.this.manager.logout(context, XMUtils.getChannel(context), customParams);
			}
		});
	}


	/**
	 * 设置用户监听，交由XMUserManager处理
	 */
	@Override
	public void setUserListener(Activity context, XMUserListener listener) {
		// Called directly on the caller's thread, unlike login and logout.
		manager.setUserListener(context, listener);
	}

	@Override
	public void setXMRoleDataListener(XMRoleDataListener listener) {
		roleDataListener = listener;
		
		LogUtils.i("listener="+listener.toString());
	}
	@Override
	public void setXMRoleData(Context context, String RoleID, String RoleName,
			String RoleLevel, String ZoneId, String ZoneName) {
		// Without a registered role listener the role data is dropped and nothing is logged.
		if(roleDataListener != null){
			StringBuilder b = new StringBuilder();
			b.append("RoleInfo { roleId=").append(RoleID)
			.append(",roleName=").append(RoleName)
			.append(",roleLevel=").append(RoleLevel)
			.append(",zoneId=").append(ZoneId)
			.append(",zoneName=").append(ZoneName)
			.append(" }");
			LogUtils.i(b.toString());
			
			LogUtils.i("roleDataListener="+roleDataListener.toString());
			LogUtils.i("roleDataListener="+roleDataListener.getClass().getName());
			roleDataListener.setXMRoleData(context, RoleID, RoleName, RoleLevel,  ZoneId, ZoneName);
			LogUtils.i("set RoleInfo End");
		}
	}


	@Override
	public void setExtData(final Activity activity, final String ext) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CommonGameProxy.this.extListener.setExtData(activity, ext);
			}
		});
	}
	
	

	/**
	 * Only the exact value "DEV" switches the environment. A missing or different value leaves the
	 * current environment as it is, and nothing here switches it back.
	 */
	private void detectEnvironment(Context context) {
		String env = XMUtils.getManifestMeta(context, "XM_ENV");
		if("DEV".equals(env)) {
			XMEnvironment.getInstance().setToDevEnvironment();
		}
	}


	/**
	 * Note: amount的单位是元，转换为分后调用
	 */
	@Override
	@Deprecated
	public void pay(Context context, BigDecimal amount, String unitName, int count, String callBackInfo, PayCallBack payCallBack){
		// Yuan to fen with truncation: 12.34 becomes 1234. The callbackUrl passed on is null.
		pay(context, amount.multiply(new BigDecimal(100)).intValue(), unitName, count, callBackInfo, null, payCallBack);
	}

	/**
	 * Deprecated
	 * use {@link #pay(Context, com.torberio.game.proxy.pay.XMPayParams, PayCallBack)}
	 */
	@Override
	@Deprecated
	public void charge(final Context context, final String itemName, int unitPrice, final int defaultAmount,
			final String callBackInfo, String callbackUrl, final PayCallBack payCallBack) {
		
		((Activity)context).runOnUiThread(new Runnable() {
			
			// The charger is not involved and payCallBack is never invoked. The context must be an
			// Activity for the cast above to succeed.
			@Override
			public void run() {
				Toast.makeText(context, "We don't support charge method anymore!please use pay method! Thank you!", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Note: amount的单位是分
	 */
	@Override
	@Deprecated
	public void pay(final Context context, final int amount, final String unitName, final int count,
			final String callBackInfo, final String callbackUrl, final PayCallBack payCallBack) {
		LogUtils.i("pay context: " + context);
		LogUtils.i("pay amount: " + amount);
		LogUtils.i("pay unitName: " + unitName);
		LogUtils.i("pay count: " + count);
		LogUtils.i("pay callBackInfo: " + callBackInfo);
		LogUtils.i("pay callbackUrl: " + callbackUrl);
		LogUtils.i("pay payCallBack: " + payCallBack);
		// Without a logged-in user the pay request is abandoned rather than queued: a login through
		// the API the game used is started instead and the caller's callback is not invoked, so the
		// game must call pay again after login.
		if(XMUtils.getLoginedUser() == null) {
			LogUtils.d("account already logout, can't call pay method, please login first");
			if(loginApiOldCalled) {
				login((Activity)context, oldLoginCallBack);
			} else {
				login((Activity)context, "login");
			}
			return;
		}
		
		((Activity)context).runOnUiThread(new Runnable() {
			
			// The amount is already in fen and is wrapped back into XMMoney. The channel is looked
			// up on the UI thread, just before the charger receives the parameters.
			@Override
			public void run() {
				CommonGameProxy.this.charger.pay(context, new XMPayParams(XMMoney.createFromRMBFen(new BigDecimal(amount)), 
						unitName, count, callBackInfo,callbackUrl, payCallBack, XMUtils.getChannel(context)));
				
			}
		});	
	}

	@Override
	public void onNewIntent(Intent intent) {
		stub.onNewIntent(intent);
	}


	@Override
	public void onStart(Activity context) {
		stub.onStart(context);
	}

	/**
	 * 将渠道退出回调转换为LJExitCallback
	 */
	@Override
	public void exit(final Activity context, final LJExitCallback callback) {
		// Translates the exiter's callback into the LJExitCallback form: onNo3rdExiterProvide
		// becomes onGameExit, and onExit becomes onChannelExit.
		LogUtils.d("exit invoke new version");
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CommonGameProxy.this.exiter.exit(context, new XMExitCallback() {
					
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
	public void pay(final Activity context, 
			final com.torberio.game.proxy.pay.XMPayParams payParam, final PayCallBack payCallBack) {
		LogUtils.d("amount: "+payParam.getAmount());
		LogUtils.d("itemName: "+payParam.getItemName());
		LogUtils.d("count: "+payParam.getCount());
		LogUtils.d("customParam: "+payParam.getCustomParam());
		LogUtils.d("callbackUrl: "+payParam.getCallbackUrl());
		LogUtils.d("chargePointName: "+payParam.getChargePointName());
		
		// Same fallback as the int pay: the request is dropped, the caller's callback is not
		// invoked, and a login in the family already used is started instead.
		if(XMUtils.getLoginedUser() == null) {
			LogUtils.d("account already logout, can't call pay method, please login first");
			if(loginApiOldCalled) {
				login(context, oldLoginCallBack);
			} else {
				login(context, "login");
			}
			return;
		}

		// This mutates the caller's payParam object, so it keeps a reference to the callback after
		// this call.
		payParam.setCallBack(payCallBack);
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Converts the pay-package parameter object into this package's XMPayParams. Each
				// field is copied, the amount goes through fen, and the current channel is added.
				XMMoney amount = XMMoney.createFromRMBFen(payParam.getAmount().valueOfRMBFen());
				XMPayParams params = new XMPayParams(amount, payParam.getItemName(), payParam.getCount(), payParam.getCustomParam(),
						payParam.getCallbackUrl(), payCallBack, XMUtils.getChannel(context));
				CommonGameProxy.this.charger.pay(context, params);
			}
		});
		
	}
}
