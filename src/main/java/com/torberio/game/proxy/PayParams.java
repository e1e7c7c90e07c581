/*
 * Holds one payment request's amount, description, callback info, result callback and channel.
 * Every field is set only by the constructor and has no setter, so a built instance keeps the
 * references it was given.
 */
package com.torberio.game.proxy;

import java.math.BigDecimal;

/**
 * 支付信息实体类，包含支付信息，及回调借口
 */
public class PayParams {
    /**
     * BigDecimal keeps the amount exact, where a float would round it.
     */
    private BigDecimal amount;
    private String description;
    private String callbackInfo;
    private PayCallBack callBack;
    private String channel;

    public BigDecimal getAmount() {
        return this.amount;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCallbackInfo() {
        return this.callbackInfo;
    }

    public PayCallBack getCallBack() {
        return this.callBack;
    }

    public String getChannel() {
        return this.channel;
    }

    public PayParams(BigDecimal amount, String description, String callbackInfo,
        PayCallBack callBack, String channel) {
        this.amount = amount;
        this.description = description;
        this.callbackInfo = callbackInfo;
        this.callBack = callBack;
        this.channel = channel;
    }
}
