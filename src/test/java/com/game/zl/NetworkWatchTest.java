/*
 * Steps the network watch by advancing the main looper 2 s at a time while swapping the shadow
 * ConnectivityManager's active network. It then checks page messages, toasts and the restart.
 * Setup starts on Wi-Fi and ticks once, so the watch has seen a connection before a test changes
 * it. Before the page sends imgBgFinish, a run of disconnected ticks restarts the app.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The network watch, one check every 2 s. */
public class NetworkWatchTest extends GameShellTestBase {

    private ConnectivityManager connectivity;

    @Before
    public void startOnWifi() {
        launch();
        connectivity = (ConnectivityManager) activity.getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network(ConnectivityManager.TYPE_WIFI);
        tick();
    }

    private void network(int type) {
        // A negative type means no active network (null). Any other type builds a connected
        // NetworkInfo of that type.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void tick() {
        idle(Duration.ofSeconds(2));
    }

    @Test
    public void lossAndReturnReachThePageOnceEach() {
        // Two disconnected ticks give a single close::, so only a change is reported, not each
        // check.
        network(-1);
        tick();
        tick();
        assertEquals(Collections.singletonList("close::"), page);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        tick();
        tick();
        assertEquals(Arrays.asList("close::", "isConnet::"), page);
        assertEquals("重新连接上网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwitchBetweenWifiAndMobileReconnectsWithoutClose() {
        // Each switch between mobile and Wi-Fi sends isConnet:: and never close::. The third tick,
        // with no change, sends nothing.
        network(ConnectivityManager.TYPE_MOBILE);
        tick();
        network(ConnectivityManager.TYPE_WIFI);
        tick();
        tick();
        assertEquals(Arrays.asList("isConnet::", "isConnet::"), page);
    }

    @Test
    public void beforeStartTheFourthDisconnectedTickWarnsAndTheFifthRestartsThroughSplash() {
        network(-1);
        // Ticks one to three stay quiet and the fourth shows the restart toast. The fifth starts
        // Splash, finishes the activity and kills the process.
        for (int i = 0; i < 3; i++) {
            tick();
        }
        assertFalse(ShadowToast.showedToast("初始化异常，即将重新启动"));
        tick();
        assertTrue(ShadowToast.showedToast("初始化异常，即将重新启动"));
        assertFalse(activity.isFinishing());
        tick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void beforeStartOnlyDisconnectedTicksInARowCountTowardsTheRestart() {
        // Three disconnected ticks, then one connected tick, twice over. The connected tick resets
        // the run, so six disconnected ticks never reach a fourth in a row.
        for (int drop = 0; drop < 2; drop++) {
            network(-1);
            for (int i = 0; i < 3; i++) {
                tick();
            }
            network(ConnectivityManager.TYPE_WIFI);
            tick();
        }
        assertFalse(ShadowToast.showedToast("初始化异常，即将重新启动"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onceTheGameHasStartedALongDropNeverRestarts() {
        // imgBgFinish marks the game as started. After it, ten disconnected ticks give one close::
        // and no restart.
        send("imgBgFinish");
        network(-1);
        for (int i = 0; i < 10; i++) {
            tick();
        }
        assertEquals(Collections.singletonList("close::"), page);
        assertFalse(ShadowToast.showedToast("初始化异常，即将重新启动"));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
