/*
 * Carries the parsed user-info reply: user ID and token from the constructor, username and channel
 * user ID from setters, and the raw JSON reply, which the typed getters read by key.
 */
package com.torberio.game.proxy;

import org.json.JSONObject;

/**
 * 封装服务器返回数据的类
 * 
 * 
 */
public class XMUserInfoResult {
    private String     userId;
    private String     username;
    private String     channelUserId;

    private String token;

    /**
     * Stays null until setJSONObject is called; every extra getter checks it first.
     */
    private JSONObject json;

    /**
     * 构造函数
     * 
     * @param userId 用户传过来的渠道，游戏都可以携带过来的ID。
     * @param token 用户信息相关的TOKEN, 用于验证用户信息正确性。
     */
    public XMUserInfoResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * 返回用户ID
     * 
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * TOKEN， 用于判断用户信息是否正确。
     * 
     * @return
     */
    public String getToken() {
        return token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    /**
     * 获取用户名称
     * 
     * @return
     */
    public String getUserName() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    /**
     * 设置JSON数据
     * 
     * @param json
     */
    public void setJSONObject(JSONObject json) {
        this.json = json;
    }

    public boolean hasExtra(String key) {
        if (json == null) return false;
        return json.has(key);
    }

    /**
     * 返回用户自定义数据
     * @param key
     * @return
     */
    public boolean getBooleanExtra(String key) {
        if (json == null) return false;

        return json.optBoolean(key);
    }

    /**
     * 返回用户自定义数据
     * @param key
     * @return
     */
    public int getIntExtra(String key) {
        // -1 comes back only when no JSON is attached; attached JSON without the key, or with a
        // non-numeric value, gives 0 from optInt, so use hasExtra to tell absent from zero.
        if (json == null) return -1;

        return json.optInt(key);
    }

    /**
     * 返回用户自定义数据
     * @param key
     * @return
     */
    public long getLongExtra(String key) {
        if (json == null) return -1;

        return json.optLong(key);
    }


    /**
     * 返回用户自定义数据
     * @param key
     * @return
     */
    public double getDoubleExtra(String key) {
        if (json == null) return -1;

        // With JSON attached but the key missing, optDouble yields NaN rather than -1.
        return json.optDouble(key);
    }


    /**
     * 返回用户自定义数据
     * @param key
     * @return
     */
    public String getExtra(String key) {
        // Returns "" both when no JSON is attached and when the key is missing.
        if (json == null) return "";

        return json.optString(key);
    }
}
