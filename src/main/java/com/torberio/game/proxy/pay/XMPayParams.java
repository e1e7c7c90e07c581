/*
 * Holds one payment request: the amount in fen as XMMoney, item name and count, a pass-through
 * custom parameter, an async callback URL, a channel charge point name and a result callback.
 * Neither constructor sets the result callback or a charge point name, so both must be set
 * separately through their setters.
 */
package com.torberio.game.proxy.pay;

import com.torberio.game.proxy.PayCallBack;

import java.math.BigDecimal;

public class XMPayParams{
    private XMMoney amount;
    private String itemName;
    private int count;
    private String customParam;
    private String callbackUrl;
    private String chargePointName;
    /**
     * Neither constructor sets this, so it stays null until setCallBack is called.
     */
    private PayCallBack callBack;

    public XMPayParams() {
        // Defaults give a zero-fen amount and empty strings instead of nulls.
        this.count = 0;
        this.amount = XMMoney.createFromRMBFen(new BigDecimal(0));
        this.itemName = "";
        this.customParam = "";
        this.callbackUrl = "";
        this.chargePointName = "";
    }

    /**
     * amount is in fen, so 600 becomes an XMMoney worth 6 yuan; the string arguments are stored as
     * given, so nulls pass through.
     */
    public XMPayParams(int amount, String itemName, int count, String customParam, String callbackUrl) {
        this.amount = XMMoney.createFromRMBFen(new BigDecimal(amount));
        this.itemName = itemName;
        this.count = count;
        this.customParam = customParam;
        this.callbackUrl = callbackUrl;
        this.chargePointName = "";
    }

    /**
     * 获取支付金额(单位:分)
     *
     * @return 支付金额
     */
    public XMMoney getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        // Replaces the amount with a new XMMoney built from fen; for example, 150 means 1.50 yuan.
        this.amount = XMMoney.createFromRMBFen(new BigDecimal(amount));
    }

    /**
     * 获取道具的数量
     *
     * @return 道具的数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置道具的数量(默认值是0)
     *
     * @param count
     */
    public void setCount(int count) {
        // There is no range check, so zero or negative counts are stored as given.
        this.count = count;
    }

    /**
     * 获取透传参数
     *
     * @return 透传参数
     */
    public String getCustomParam() {
        return customParam;
    }

    /**
     * @deprecated {@link #getCustomParam()}已改成该接口
     */
    @Deprecated
    public String getCallbackInfo(){
        return customParam;
    }

    /**
     * 透传参数
     *
     * @param customParam
     */
    public void setCustomParam(String customParam) {
        // Stored as given; getCustomParam and the deprecated getCallbackInfo both return this
        // value.
        this.customParam = customParam;
    }

    /**
     * 充值后异步回调的接口地址
     *
     * @return 充值后回调地址
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * 设置异步回调接口地址
     *
     * @param callbackUrl 回调地址
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * 获取道具名称
     *
     * @return 道具名称
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 获取道具名称
     *
     * @return 道具名称
     */
    @Deprecated
    public String getUnitName() {
        // Reads the same field as getItemName.
        return itemName;
    }

    /**
     * setItemName
     *
     * @param itemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 渠道计费点名称
     *
     * @return 渠道计费点
     */
    public String getChargePointName() {
        return chargePointName;
    }

    /**
     * 设置渠道计费点名称
     *
     * @param chargePointName
     */
    public void setChargePointName(String chargePointName) {
        // Only this setter changes the value; otherwise the constructors leave it empty.
        this.chargePointName = chargePointName;
    }

    /**
     * 获取支付回调
     *
     * @return 支付回调
     */
    public PayCallBack getCallBack() {
        return callBack;
    }

    /**
     * 支付结果回调
     *
     * @param callBack
     */
    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }


}
