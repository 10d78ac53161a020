/*
 * Plain holder of the signed-in user and the reported role. Every field is a String, levels and
 * times included, and each starts null until set.
 */
package com.game.zl;

/**
 * The signed-in user and the role the page reported, kept for role reports, pay and the
 * customer-service pages.
 */
public class PlayerVo {
    public String userId;
    public String userName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String roleCTime;
    public String vipLevel;
    public String playerLevel;
}
