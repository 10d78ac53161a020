/*
 * Shared Robolectric harness. startFromSplash fakes the device's GL ES version and follows
 * Splash's intent into MainActivity. launch keeps the controller, the activity and the engine, and
 * routes the engine's sendToJS into page. The other helpers play the page, advance the main
 * looper, and read logs and dialogs. launch must run before send, signIn or any use of the fields.
 */
package com.game.zl;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.widget.EditText;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as the launcher does and plays the page through the engine's interfaces. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameShellTestBase {

    /** What the app sent to the page through sendToJS. */
    protected final List<String> page = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected EgretNativeAndroid engine;

    /** The device's part: its GL ES version, then Splash launched and its intent followed. */
    static ActivityController<MainActivity> startFromSplash(int glEsVersion) {
        // Each start is a new process: the network watch's static state starts over.
        MainActivity.isConnect = true;
        MainActivity.curConnectType = "";
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo ci = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16. So 0x20000 is 2.0 and 0x10001 is 1.1.
        ci.reqGlEsVersion = glEsVersion;
        shadowOf(am).setDeviceConfigurationInfo(ci);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // setup() has already run Splash's onCreate, so its one startActivity is the next started
        // intent. Passing that intent on gives MainActivity exactly what the launcher path would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // setup() runs create, start, post-create and resume, so the activity comes back resumed
        // and visible.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    protected void launch() {
        controller = startFromSplash(0x20000);
        activity = controller.get();
        // The engine is read by reflection from MainActivity's private nativeAndroid field.
        engine = ReflectionHelpers.getField(activity, "nativeAndroid");
        // Registers page::add under sendToJS, so each message the app sends to the page is
        // appended in order.
        engine.setExternalInterface("sendToJS", page::add);
    }

    protected void send(String message) {
        // Plays the page: it hands the raw message, such as login:: or pay::600__60__..., to the
        // handler MainActivity registered under sendToNative.
        engine.callExternalInterface("sendToNative", message);
    }

    protected static void idle(Duration duration) {
        // Runs main-looper tasks that fall due within duration. Duration.ZERO runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Everything logged under tag, one message a line. */
    protected static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** The answers that reached MainActivity's callback, as the channel SDK logs them. */
    protected static List<String> answers(int action) {
        // The prefix includes a trailing space, so asking for action 12 does not also match
        // "answer 1200 ...".
        return ShadowLog.getLogsForTag("QCentroSDK").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("answer " + action + " ")).collect(Collectors.toList());
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int which) {
        // performClick runs the dialog's listener directly. The zero-length idle then flushes
        // anything that listener posted.
        dialog.getButton(which).performClick();
        idle(Duration.ZERO);
    }

    /** The page asks for login and the user types an account name into the SDK's dialog. */
    protected void signIn(String account) {
        send("login::");
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
