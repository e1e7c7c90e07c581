/*
 * Turns each user callback into a named command ("OnLoginSuccess", "OnLoginFailed" or "OnLogout")
 * with a map of string values, and hands it to the XMU3DCommandExecuter given at construction.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class XMUserListenerU3DImpl implements XMUserListener {
    private XMU3DCommandExecuter executer;

    public XMUserListenerU3DImpl(XMU3DCommandExecuter executer) {
        this.executer = executer;
    }

    @Override
    public void onLoginSuccess(XMUser user, Object customParams) {
        LogUtils.d("XMU3D", " XMUserListenerU3Dimpl on login success");
        Map<String, Object> params = new HashMap<String, Object>();
        // customParams must be non-null in every callback here, because its toString result is
        // what is sent as "param".
        params.put("param", customParams.toString());///增加登录之前游戏传递进来的参数
        params.put("userId", user.getUserID());
        // The "channelId" entry carries the channel code, read through the deprecated getter that
        // returns that same field.
        params.put("channelId", user.getChannelID());
        params.put("token", user.getToken());
        params.put("channelUserId", user.getChannelUserId());
        params.put("productCode", user.getProdcutCode());

        executer.command("OnLoginSuccess", params);
    }

    @Override
    public void onLoginFailed(String error, Object customParams) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("param", customParams.toString());
        params.put("reason", error);

        executer.command("OnLoginFailed", params);
    }

    @Override
    public void onLogout(Object customParams) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("param", customParams.toString());

        executer.command("OnLogout", params);
    }
}
