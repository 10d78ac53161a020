/*
 * The timestamp is written before startActivity, so MainActivity, created later from that intent,
 * finds starttime already set. finish() then drops Splash from the back stack.
 */
package com.game.zl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页: notes the start time that the network watch counts from, opens the game and leaves.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.starttime = System.currentTimeMillis();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
