package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;

import java.math.BigDecimal;

/**
 * 包含游戏所需的所有API
 * 
 */
public interface XinMeiGameProxy {

    /**
     * @param activity 页面的上下文环境
     * @param loginCallback 登录信息回调接口
     * @deprecated 接口已经调整，请使用 {@link #login(Activity activity, Object object)} 替代
     */
    @Deprecated
    public void login(Activity activity, XMLoginCallBack loginCallback);


    /**
     * 登录操作（此方法登录被调用）
     *
     *@param activity 页面的上下文环境
     * @param customParamsObject 自定义用于回调的参数
     *
     */
    public void login(Activity activity, Object customParamsObject);

    /**
     * 登出操作（此方法登出被调用）
     *
     * @param activity 页面的上下文环境
     * @param customParamsObject 自定义用于回调的参数
     */
    public void logout(Activity activity, Object customParamsObject);

    /**
     * 设置登录登出回调监听器
     * 
     * @param userListener
     */
    public void setUserListener(Activity activity, XMUserListener userListener);

    /**
     * 
     * @param loginCallback
     * @deprecated 不支持
     */
    @Deprecated
    public void relogin(Activity activity, XMLoginCallBack loginCallback);

    /**
     * 设置自定义数据
     * 
     * @param roleName 角色名称
     * @param roleId 角色ID
     * @param roleLevel 角色级别
     * @param serverName 服务器名称
     * @param serverId 服务器ID
     * @deprecated 不支持
     */
    @Deprecated
    public void setXMRoleData(Context context, String roleName, String roleId, String roleLevel, String serverName,
            String serverId);

    /**
     * setXMRoleDataListener
     * 
     * @param listener
     * @deprecated 不支持
     */
    @Deprecated
    public void setXMRoleDataListener(XMRoleDataListener listener);

    /**
     * 设置扩展数据。<BR>
     * 调用此接口设置扩展数据，扩展数据将在支付、退出等其它回调函数中回传。
     * 
     * @param data 扩展数据。String，由CP方自定义并转化为String，并在回调中自行转化，
     * 注意长度，若超出长度可能出现未知异常情况！！
     * 
     * 
     **/
    public void setExtData(Activity activity, String data);

    /**
     * 充值<Br>
     * 
     * 
     * @deprecated 不支持
     */
    @Deprecated
    public void pay(Context context, BigDecimal price, String productName, int count, String extraInfo,
            PayCallBack listener);

    /**
     * 充值<BR>
     * 
     * 
     * @deprecated 不支持
     */
    @Deprecated
    public void pay(Context context, int price, String priceUnit, int count, String rate, String productName,
            PayCallBack listener);

    /**
     * @param context 页面的上下文环境
     * @param productName 产品名称
     * @param price 金额
     * @param priceUnit 币种
     * @param listener 交易信息回调接口
     * @deprecated 不支持
     * 
     */
    @Deprecated
    public void charge(Context context, String productName, float price, String priceUnit, PayCallBack listener);

    /**
     * 
     * @param context 页面的上下文环境
     * @param productName 产品名称
     * @param price 金额
     * @param count 数量
     * @param extraInfo 额外信息
     * @param listener 交易信息回调接口
     * @deprecated 不支持
     */
    @Deprecated
    public void charge(Context context, String productName, BigDecimal price, int count, String extraInfo,
            PayCallBack listener);

    /**
     * 支付接口 非正式
     * 
     * @deprecated 接口已经调整，请使用 pay(Activity activity, XMPayParams xmPayParams, PayCallBack listener)
     * 替代
     */
    @Deprecated
    public void charge(Context context, String productName, int price, int extraMoney, String priceUnit,
            String orderNo, PayCallBack listener);

    /**
     * 支付接口 非正式
     * 
     * @param context 页面的上下文环境
     * @param productName 产品名称
     * @param descption 订单描述
     * @param priceUnit 币种
     * @param priceRate 汇率
     * @param price 金额
     * @param orderNo 订单号
     * @param listener 交易信息回调接口
     * @deprecated 接口已经调整，请使用 pay(Activity activity, XMPayParams xmPayParams, PayCallBack listener)
     * 替代
     */
    @Deprecated
    public void charge(Context context, String productName, String descption, String priceUnit, String priceRate,
            float price, String orderNo, PayCallBack listener);

    /**
     * 非正式接口
     * 
     * @return String 论坛地址
     * @deprecated 不支持
     */
    @Deprecated
    public String getBBSURL();
    /**
     * application初始化方法
     *
     * @param CP_Activity
     * 在CP应用程序的Application的onCreate中调用该方法，
     */
    @Deprecated
    public void applicationInit(Activity CP_Activity);

    /**
     * 初始化方法
     * 
     * @param activity
     * @param mInitCallback
     */
    public void init(Activity activity, XMInitCallback mInitCallback);
    

    
    /**
     * 接入SDK的CP所有的Activity的onCreate方法，以及CP应用程序的Application的onCreate方法都必须调用该方法，如果没有调用，
     * 可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onCreate(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onStart方法必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onStart(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onPause方法必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onPause(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onResume方法必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onResume(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onStop方法必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onStop(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onRestart方法必须调用该方法，如果没有调用， 可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onRestart(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onDestroy方法必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void onDestroy(Activity CP_Activity);

    /**
     * CP应用程序的Application的onTerminate方法中必须调用该方法，如果没有调用，可能影响SDK的正常使用。
     * 
     * @param CP_Activity
     */
    public void applicationDestroy(Activity CP_Activity);

    /**
     * 接入SDK的CP所有的Activity的onActivityResult方法，以及CP应用程序的Application的onActivityResult方法都必须调用该方法，如果没有调用，
     * 可能影响SDK的正常使用。
     * 
     * @param activity
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 接入SDK的 CP所有的Activity的onNewIntent方法，以及CP应用程序的Application的onNewIntent方法都必须调用该方法，如果没有调用，
     * 可能影响SDK的正常使用。
     * 
     * @param intent
     */
    public void onNewIntent(Intent intent);

    /**
     * @deprecated 不支持
     * @param activity
     * @param exitCallback
     */
    @Deprecated
    public void exit(Activity activity, XMExitCallback exitCallback);

    /**
     * 退出
     * 
     * @param activity
     * @param exitCallback
     */
    public void exit(Activity activity, LJExitCallback exitCallback);

    /**
     * 充值<BR>
     * 
     * @param context 页面的上下文环境
     * @param productName 产品名称
     * @param descption 订单描述
     * @param priceUnit 币种
     * @param priceRate 汇率
     * @param price 金额
     * @param orderNo 订单号
     * @param payCallBackListener 交易信息回调接口
     * @param gameUser 游戏用户信息
     * 
     */
    @Deprecated
    public void charge(Context context, String productName, String descption, String priceUnit, String priceRate,
            float price, String orderNo, PayCallBack payCallBackListener, String gameUser);

    /**
     * 充值接口，对外接口
     * 
     * @param activity
     * @param xmPayParams
     * @param listener
     */
    public void pay(Activity activity, com.torberio.game.proxy.pay.XMPayParams xmPayParams, PayCallBack listener);
}
