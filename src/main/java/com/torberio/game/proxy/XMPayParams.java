/*
 * Bundles one payment request (amount, product name, count, callback info and URL, result callback
 * and channel), all set once in the constructor. XMOrderCreateParmas built from it uses the amount
 * as the order total as given, without multiplying by count.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;

public class XMPayParams {

  /** 交易货币量 */
  private XMMoney amount;

  /** 商品名称 */
  private String unitName;

  /** 购买商品数量(单位:个) */
  private int count;

  /** 交易付费回传ID */
  private String callbackInfo;
  
  /**
   * 交易付费回调地址
   */
  private String callbackUrl;
  
  /** 支付结果回调接口 */
  private PayCallBack callBack;

  /**
   * 通道ID
   */
  private String channel;

  public XMMoney getAmount() {
    return amount;
  }

  public String getUnitName() {
    return unitName;
  }

  public int getCount() {
    return count;
  }

  public String getCallbackInfo() {
    return callbackInfo;
  }

  public PayCallBack getCallBack() {
    return callBack;
  }

  public String getChannel() {
    return channel;
  }

  public String getCallbackUrl() {
	return callbackUrl;
  }

/**
 * callbackUrl is the fifth argument, between callbackInfo and callBack.
 */
public XMPayParams(XMMoney amount, String unitName, int count, String callbackInfo,String callbackUrl,
      PayCallBack callBack, String channel) {
    this.amount = amount;
    this.unitName = unitName;
    this.count = count;
    this.callbackInfo = callbackInfo;
    this.callBack = callBack;
    this.channel = channel;
    this.callbackUrl=callbackUrl;
  }
}
