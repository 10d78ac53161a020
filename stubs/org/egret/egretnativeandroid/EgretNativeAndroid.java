/*
 * Stand-in for the Egret native engine (a game engine and renderer that can't be had here). It
 * renders nothing: it checks the device's GL ES version, makes the root view, and passes messages
 * between the page and the app by the names their interfaces are registered under, logging each.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNative";

    /** Engine settings, read when the page starts. */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootFrameLayout;
    private String gameUrl;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /** True when the device supports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Egret starts the game at url; this stub only keeps url, makes an empty root view and always
     * returns true.
     */
    public boolean initialize(String url) {
        gameUrl = url;
        rootFrameLayout = new FrameLayout(activity);
        Log.i(TAG, "initialize " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** Hands the message to the interface registered under name, if any. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "callExternalInterface " + name + " " + message);
        // Egret passes this to the page's callback named name; this stub hands it to the native
        // interface set under name.
        INativePlayer.INativeInterface target = interfaces.get(name);
        if (target != null) {
            target.callback(message);
        }
    }

    public void pause() {
        Log.i(TAG, "pause " + gameUrl);
    }

    public void resume() {
        Log.i(TAG, "resume " + gameUrl);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame " + gameUrl);
    }
}
