/*
 * Plays the channel SDK's login dialog through signIn and checks what reaches the page and the
 * SDK's answers. It covers a loginCallBack per account, a retry dialog after an empty account, and
 * a logout that takes effect once.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Sign-in through the channel SDK's dialog, and logout. */
public class LoginTest extends GameShellTestBase {

    @Test
    public void eachAccountReachesThePageWithItsOwnUidAndAFreshToken() {
        launch();
        signIn("alice");
        signIn("bob");
        assertEquals(2, page.size());
        // The payload after loginCallBack:: has three __-separated fields: the uid, a token, and a
        // number that must exceed 1700000000.
        String[] alice = page.get(0).split("::")[1].split("__");
        String[] bob = page.get(1).split("::")[1].split("__");
        assertTrue(page.get(0).startsWith("loginCallBack::"));
        assertEquals(3, alice.length);
        assertNotEquals(alice[0], bob[0]);
        assertNotEquals(alice[1], bob[1]);
        assertTrue(Long.parseLong(alice[2]) > 1700000000L);
        // Each completed sign-in gives one action-115 answer.
        assertEquals(2, answers(115).size());
        // After the page hears of it: statistics, the pay-limit check and the customer-service status.
        String sdk = log("QCentroSDK");
        // After the page is told, the order must be: the LOGIN_GAME statistic, then the
        // action-4000 answer, then the latest customer-service status.
        assertTrue(sdk.indexOf("sendStatistics LOGIN_GAME") < sdk.indexOf("answer 4000"));
        assertTrue(sdk.indexOf("answer 4000") < sdk.lastIndexOf("callback_type=checkAlveliaStatusResult"));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAccountFailsAndAsksAgainAndCancelStops() {
        launch();
        send("login::");
        AlertDialog first = latestDialog();
        // Confirming with the field empty fails with action 111 and a toast, and a new dialog
        // replaces the first.
        click(first, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, answers(111).size());
        assertTrue(ShadowToast.showedToast("登录失败"));
        AlertDialog again = latestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        // Cancelling the retry gives action 113, closes the dialog and sends nothing to the page.
        click(again, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, answers(113).size());
        assertFalse(again.isShowing());
        assertTrue(page.isEmpty());
    }

    @Test
    public void logoutEndsTheSessionOnceAndThePluginHearsOfIt() {
        launch();
        signIn("alice");
        // Cleared so that the sign-in's loginCallBack does not count.
        page.clear();
        send("logoutSDK::");
        assertEquals(Collections.singletonList("loginOut::"), page);
        assertTrue(log("com.obvifen.plugin.Alvelia.QdPlugin").contains("Alvelia module call on logout"));
        // Two logouts yield just one action-121 answer and one loginOut:: in all.
        send("logoutSDK::");
        assertEquals(1, answers(121).size());
        assertEquals(Collections.singletonList("loginOut::"), page);
    }
}
