/*
 * Stand-in for the channel SDK (can't be had here): reads the SDK's settings, which ship with the
 * app as assets/obvifen_sdk.properties.
 */
package com.obvifen.commonsdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class QdPlatInfo {

    static final String SETTINGS = "obvifen_sdk.properties";

    static Properties settings(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + SETTINGS, e);
        }
        return settings;
    }

    public static String getCommAppid(Context context) {
        return settings(context).getProperty("appid", "");
    }

    public static String getCommAppkey(Context context) {
        return settings(context).getProperty("appkey", "");
    }
}
