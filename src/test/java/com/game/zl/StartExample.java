/*
 * Runs no assertions. It starts the app through startFromSplash, streams every log line to
 * standard output, then walks the view tree under android.R.id.content and prints one indented
 * line per view.
 */
package com.game.zl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the Robolectric host: mvn -B test -Dtest=StartExample. It plays the device
 * (GL ES 2.0) and the launcher (Splash, then the intent it starts), shows the app's log and prints
 * what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Set before the start so the app's start-up logging also reaches the console.
        ShadowLog.stream = System.out;
        MainActivity main = GameShellTestBase.startFromSplash(0x20000).get();
        System.out.println("Screen of " + main.getClass().getName() + ":");
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The drawable is named by the resource the shadow records it was created from.
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += " showing " + view.getResources().getResourceName(id);
        }
        System.out.println(line);
        // Recurses depth first, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
