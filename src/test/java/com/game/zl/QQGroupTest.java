/*
 * joinQQ::<key> starts a link for a result with request code 10000. The time until the result
 * comes back is reported to the page as callBackQQOpen::0 or callBackQQOpen::1.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The page's joinQQ opens the group link, and the time until the result tells whether QQ opened. */
public class QQGroupTest extends GameShellTestBase {

    @Test
    public void withoutAnAppForTheLinkTheUserIsTold() {
        launch();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The app then shows its not-installed toast and tells the page nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        send("joinQQ::k1");
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isEmpty());
    }

    @Test
    public void aResultWithin300msMeansQQDidNotOpenAndALaterOneThatItDid() throws InterruptedException {
        launch();
        send("joinQQ::k1");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        // The key is appended URL-encoded: &k=k1 appears as %26k%3Dk1 at the end of the link.
        assertTrue(started.intent.getDataString().endsWith("%26k%3Dk1"));
        // Returned at once, well under 300 ms, so the page hears 0.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("callBackQQOpen::0"), page);

        send("joinQQ::k2");
        started = shadowOf(activity).getNextStartedActivityForResult();
        // MainActivity reads the wall clock, which the looper's idle time does not move.
        Thread.sleep(400);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("callBackQQOpen::0", "callBackQQOpen::1"), page);
    }
}
