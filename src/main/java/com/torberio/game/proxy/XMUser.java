/*
 * Holds one logged-in player's identity as handed to login listeners: user ID, channel code,
 * token, username and product code are fixed by the constructor, while channel user ID and channel
 * label are filled in later through setters.
 */
package com.torberio.game.proxy;

/**
 * 当SDK主动拉去数据后，初始化玩家身份信息
 * 
 * 
 */
@SuppressWarnings("all")
public class XMUser {
    private String channelCode;
    private String userID;
    private String  username;
    private String token;
    private String productCode;
    private String channelUserId;
    private String channelLabel;
    public String getChannelUserId() {
        return channelUserId;
    }
    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }
    public String getChannelLabel() {
        return channelLabel;
    }
    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }
    public String getChannelCode(){ 	
    	return this.channelCode; 	
    }
    
    /**
     * Returns the same channelCode field as getChannelCode, so both getters always report one
     * value.
     */
    @Deprecated
    public String getChannelID(){ 	
    	return this.channelCode; 	
    }
    
    public String getUserID(){ return this.userID; }
    
    public String getUsername(){ return this.username; }
    
    public String getToken(){ return this.token; }
    
    public String getProdcutCode(){ return this.productCode; }
    
    /**
     * 构造函数
     * 
     * @param id 用户ID
     * @param channel 渠道号
     * @param token 用户信息相关的TOKEN, 用于验证用户信息正确性。
     */
    public XMUser(String id, String channel, String token,String username,String productCode){
    	// The parameter order is id, channel, token, username, productCode, so the channel is the
    	// second argument even though it is stored first.
    	this.channelCode =channel;
    	this.userID =id;
    	this.username = username;
    	this.token = token;
    	this.productCode = productCode;
    }
}
