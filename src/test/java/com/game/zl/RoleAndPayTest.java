/*
 * Checks that the player reported with playerInfo:: is stored and reused. Pay orders carry it,
 * role reports pass it to the channel SDK and the customer-service SDK, and sendStatistics maps
 * its argument to one of two kinds. Results are read from the QCentroSDK and AlveliaSDK logs.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The stored player, role reports, statistics and pay. */
public class RoleAndPayTest extends GameShellTestBase {

    private static final String PLAYER = "playerInfo::r1__Ann__s9__Nine__1700000000__3__42";

    @Test
    public void payCarriesTheStoredPlayer() {
        launch();
        signIn("ann");
        send(PLAYER);
        // Pay fields in order: price, amount, money name, exchange, description, order id and
        // extra. An empty last field, as in the next order, gives an empty extra.
        send("pay::600__60__gold__10.0__Gems__o1__x");
        send("pay::648__6480__gold__10.0__Pack__o2__");
        String pay = log("QCentroSDK");
        // userId is the uid from loginCallBack. userName is the role name from playerInfo (Ann),
        // not the account name (ann).
        String player = " userId=" + page.get(0).split("::")[1].split("__")[0]
                + " userName=Ann roleId=r1 roleName=Ann serverId=s9 serverName=Nine unpaid";
        assertTrue(pay, pay.contains("pay order=o1 price=600 amount=60 moneyName=gold exchange=10.0 desc=Gems extra=x" + player));
        assertTrue(pay, pay.contains("pay order=o2 price=648 amount=6480 moneyName=gold exchange=10.0 desc=Pack extra=" + player));
    }

    @Test
    public void roleReportsReachTheSdkAndThePlugin() {
        launch();
        signIn("ann");
        String uid = page.get(0).split("::")[1].split("__")[0];
        send(PLAYER);
        send("uploadUserData::0");
        assertTrue(log("QCentroSDK").contains("uploadUserData ENTER_SERVER roleId=r1 roleName=Ann userId=" + uid
                + " userName=Ann serverId=s9 serverName=Nine roleCTime=1700000000 roleLevel=42"));
        assertTrue(log("AlveliaSDK").contains("onEnterServer uid=" + uid + " roleId=r1 roleName=Ann roleLevel=42 serverId=s9"));

        // Type 1 (CREATE_ROLE) carries a whole role after the type, in playerInfo's order, and
        // replaces the stored one.
        send("uploadUserData::1__r2__Bo__s2__Two__1700000100__1__5");
        assertTrue(log("QCentroSDK").contains("uploadUserData CREATE_ROLE roleId=r2 roleName=Bo userId=" + uid
                + " userName=Bo serverId=s2 serverName=Two roleCTime=1700000100 roleLevel=5"));
        // Type 2 (ROLE_LEVEL_UP) changes the level, here to 6, and keeps the rest of the stored
        // role.
        send("uploadUserData::2__Bo__6__2");
        assertTrue(log("QCentroSDK").contains("uploadUserData ROLE_LEVEL_UP roleId=r2 roleName=Bo userId=" + uid
                + " userName=Bo serverId=s2 serverName=Two roleCTime=1700000100 roleLevel=6"));
        // An unknown type such as 7 reports nothing, so only the three reports above are in the
        // log.
        send("uploadUserData::7");
        assertEquals(3, log("QCentroSDK").split("uploadUserData ").length - 1);
    }

    @Test
    public void statisticsZeroIsLoginAndAnyOtherIsServerSelection() {
        launch();
        send("sendStatistics::0");
        send("sendStatistics::3");
        assertTrue(log("QCentroSDK").endsWith("sendStatistics LOGIN_GAME\nsendStatistics SELECT_SERVER"));
    }
}
