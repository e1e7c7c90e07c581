package com.torberio.game.proxy;

import android.content.Context;

/**
 * Lets the game pass its current role and server details for the logged-in user.
 */
public interface XMRoleDataListener {
  /**
   * 设置角色信息的方法
   *
   * @param appContext 上下文
   * @param userId 用户ID
   * @param roleId 角色ID
   * @param roleCurrentLevel 角色当前等级
   * @param serverId 区服ID
   * @param serverName 区服名称
   */
  void setXMRoleData(Context appContext, String userId, String roleId,
      String roleCurrentLevel, String serverId, String serverName);
}
