/*
 * Checks what the start builds: the engine's root as the content view with the loading image on
 * top, the engine and channel SDK initialised, and the plugin loaded. It also checks that a GL ES
 * 1.1 device gets only a toast, and that imgBgFinish fades the image out.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, a device without GL ES 2.0, and the loading image leaving. */
public class StartTest extends GameShellTestBase {

    @Test
    public void startShowsTheEngineRootUnderTheLoadingImageAndInitialisesTheSdk() {
        launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout root = engine.getRootFrameLayout();
        assertEquals(root, content.getChildAt(0));
        // The loading image is the root's last child, so it is drawn over the game.
        ImageView image = (ImageView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(R.drawable.login_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(60000, engine.config.loadingTimeout);
        assertTrue(log("EgretNative").contains("initialize https://"));
        // Exactly one action-100 answer marks the channel SDK's initialisation.
        assertEquals(1, answers(100).size());
        assertTrue(log("QCentroSDK").contains("plug-in Alvelia V4.0.0 loaded"));
    }

    @Test
    public void withoutGlEs2TheGameShowsAToastAndNothingElseStarts() {
        // 0x10001 is GL ES 1.1, below the 2.0 the app needs.
        MainActivity main = startFromSplash(0x10001).get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        assertTrue(answers(100).isEmpty());
        // No network watch either: a lost network brings no toast and no restart.
        ConnectivityManager connectivity = (ConnectivityManager) main.getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        idle(Duration.ofSeconds(20));
        // The GL toast stays the only one, even after 20 s of looper time with no network.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void imgBgFinishFadesTheLoadingImageOutOfTheRoot() {
        launch();
        FrameLayout root = engine.getRootFrameLayout();
        ImageView image = (ImageView) root.getChildAt(root.getChildCount() - 1);
        send("imgBgFinish");
        // The image is still attached right after the message, because the fade runs on the
        // looper.
        assertTrue(image.getParent() == root);
        idle(Duration.ofSeconds(1));
        // After 1 s the fade has reached alpha 0 and the image has been taken out of the root.
        assertEquals(0f, image.getAlpha(), 0f);
        assertFalse(image.getParent() == root);
    }
}
