/*
 * Checks that the back key, each activity lifecycle step and the engine's events are passed on.
 * They go to the channel SDK (its QCentroSDK log and answers), to the engine's pause and resume,
 * and to MainActivity's own log.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;

/** The back key, the activity's lifecycle and the engine's events. */
public class LifecycleTest extends GameShellTestBase {

    @Test
    public void backAsksTheSdkToExitAndCancelKeepsTheGame() {
        launch();
        // Back must return true, marking the key handled, and bring up the SDK's exit dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = latestDialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling gives one action-143 answer and a Do_Game_Exit_Cancel log line, and the
        // activity stays open.
        assertEquals(1, answers(143).size());
        assertTrue(log("MainActivity").contains("Do_Game_Exit_Cancel"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleStepsReachTheSdkAndPauseResumeTheEngine() {
        launch();
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        String sdk = log("QCentroSDK");
        int pause = sdk.indexOf("onPause");
        // pause > 0 also requires something logged before onPause, and the chain fixes the order
        // pause, stop, restart. lastIndexOf is needed for onResume because setup() already logged
        // one.
        assertTrue(pause > 0 && pause < sdk.indexOf("onStop") && sdk.indexOf("onStop") < sdk.indexOf("onRestart"));
        assertTrue(sdk.indexOf("onRestart") < sdk.lastIndexOf("onResume"));
        assertTrue(sdk.contains("onNewIntent Intent { act=again"));
        String engineLog = log("EgretNative");
        // The engine logs pause and resume together with the game URL. The last resume must follow
        // the pause.
        assertTrue(engineLog.indexOf("pause https://") < engineLog.lastIndexOf("resume https://"));

        controller.pause().stop().destroy();
        // Destroy is expected to bring up the exit dialog and end the SDK log with onDestroy. The
        // plugin and the customer-service SDK log their own shutdown.
        assertEquals("退出游戏", shadowOf(latestDialog()).getTitle().toString());
        assertTrue(log("QCentroSDK").endsWith("onDestroy"));
        assertTrue(log("com.obvifen.plugin.Alvelia.QdPlugin").endsWith("Alvelia module call on destory"));
        assertTrue(log("AlveliaSDK").contains("onLogout"));
    }

    @Test
    public void engineEventsAreLogged() {
        launch();
        engine.callExternalInterface("@onState", "{\"code\":\"running\"}");
        engine.callExternalInterface("@onError", "{\"error\":\"load\"}");
        engine.callExternalInterface("@onJSError", "TypeError: x is undefined");
        // Each event is logged as "Get <name>: <payload>", one line each, in arrival order.
        assertEquals("Get @onState: {\"code\":\"running\"}\nGet @onError: {\"error\":\"load\"}\n"
                + "Get @onJSError: TypeError: x is undefined", log("MainActivity"));
    }
}
