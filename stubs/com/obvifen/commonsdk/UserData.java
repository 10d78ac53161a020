/*
 * Stand-in for the channel SDK (can't be had here): a role report.
 */
package com.obvifen.commonsdk;

public class UserData {
    public GAME_ACTION type;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String roleCTime;
    public String roleLevel;

    @Override
    public String toString() {
        return type + " roleId=" + roleId + " roleName=" + roleName + " userId=" + userId
                + " userName=" + userName + " serverId=" + serverId + " serverName=" + serverName
                + " roleCTime=" + roleCTime + " roleLevel=" + roleLevel;
    }
}
