/*
 * Holds a logged-in user's ids, name, token and product code. All fields except channelUserId are
 * fixed at construction; channelUserId is set later through its setter. XMOrderCreator sends
 * getUserID as userId when a user is logged in.
 */
package com.torberio.game.proxy;

/**
 * 用户类
 * 
 */
public class XMUser {

  /** 实际支付通道唯一标识 */
  private String channelID;
  /**
   * 该用户在本产品中的userId;
   */
  private String userID;
  /**
   * 该用户在本产品中的用户名;
   */
  private String username;

  /**
   * 该用户在本产品中的token;
   */
  private String token;
  /**
   * 该用户所属产品的产品编码
   */
  private String productCode;
  
  /**
   * 该用户在原始渠道中的ID
   */
  private String channelUserId;
  
	public String getChannelUserId() {
		return channelUserId;
	}
	
	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}
  
  public String getChannelID() {
    return channelID;
  }
  
  public String getUserID() {
    return userID;
  }

  public String getUsername() {
    return username;
  }

  public String getToken() {
	return token;
  }

  public String getProdcutCode() {
	return productCode;
  }
  
  /**
   * The argument order differs from the field order: userId comes first and channel second, and
   * all five are strings, so a swap would compile silently.
   */
  public XMUser(String userId, String channel, String token, String username, String productCode) {
    this.channelID = channel;
    this.userID = userId;
    this.username = username;
    this.token = token;
    this.productCode = productCode;
  }
}
