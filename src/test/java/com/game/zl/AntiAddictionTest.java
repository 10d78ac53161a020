/*
 * Robolectric checks of the real-name and pay-limit flow. Each test launches the app, signs in or
 * sends page messages, and reads the dialogs shown and the strings sent to the page. The real-name
 * state lasts across sign-ins within one launch, so the order of steps inside a method matters.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obvifen.commonsdk.ICommonCallback;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** The pay-limit tips and the real-name state. */
public class AntiAddictionTest extends GameShellTestBase {

    @Test
    public void payLimitAsksForTheRealNameUntilItIsConfirmed() {
        launch();
        signIn("ann");
        AlertDialog tips = latestDialog();
        assertEquals("温馨提示", shadowOf(tips).getTitle().toString());
        assertEquals("充值前请先完成实名认证。", shadowOf(tips).getMessage().toString());
        click(tips, DialogInterface.BUTTON_POSITIVE);
        // Confirming the tips dialog reports the state to the page as two __-joined fields, here
        // 0__1.
        assertEquals("retuen_anti_sign::0__1", page.get(page.size() - 1));

        // A second sign-in in the same launch gets a different dialog title, so the confirmation
        // was kept.
        signIn("ann");
        assertEquals("健康游戏提示", shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void checkAntiStatusTellsThePageTheRealNameState() {
        launch();
        send("checkAntiStatus::");
        send("openRealView::");
        send("checkAntiStatus::");
        assertEquals(Arrays.asList("retuen_anti_sign::1__0", "retuen_anti_sign::0__1", "retuen_anti_sign::0__1"), page);
    }

    @Test
    public void aRealNameResultWithBadJsonReachesNothing() {
        launch();
        ICommonCallback callback = ReflectionHelpers.getField(activity, "callback");
        Bundle bundle = new Bundle();
        // The first payload is truncated JSON and the second is well formed. Neither action-5001
        // result may send anything to the page.
        bundle.putString("datatocp", "{\"anti_addiction\":1");
        callback.commonCallFunc(5001, 0, "", bundle);
        bundle.putString("datatocp", "{\"anti_addiction\":1}");
        callback.commonCallFunc(5001, 0, "", bundle);
        assertEquals(Collections.emptyList(), page);
    }
}
