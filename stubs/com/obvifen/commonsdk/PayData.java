/*
 * Stand-in for the channel SDK (can't be had here): an order to pay.
 */
package com.obvifen.commonsdk;

public class PayData {
    public int price;
    public int amount;
    public String roleId;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public float exchange;
    public String roleName;
    public String desc;
    public String order;
    public String extra;

    @Override
    public String toString() {
        return "order=" + order + " price=" + price + " amount=" + amount + " moneyName=" + moneyName
                + " exchange=" + exchange + " desc=" + desc + " extra=" + extra + " userId=" + userId
                + " userName=" + userName + " roleId=" + roleId + " roleName=" + roleName
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}
