/*
 * Stand-in for the channel SDK (can't be had here): a plug-in that QCentroSDK loads by class name
 * from its settings. The hooks do nothing unless a plug-in overrides them.
 */
package com.obvifen.commonsdk;

import android.app.Activity;

import java.util.Map;

public abstract class IPlugin {

    public abstract String getVersion();

    public abstract String getName();

    public abstract String getDescription();

    public abstract int getType();

    public void onCreate(Activity context, BinderLayer binder, Map<String, String> params) {
    }

    public void preLogin() {
    }

    public void loginSucc() {
    }

    public void logout() {
    }

    public void onEnterServer(Map<String, Object> params) {
    }

    public void onCreateRole(Map<String, Object> params) {
    }

    public void onLevelUp(Map<String, Object> params) {
    }

    public void onAlvelia(Map<String, Object> params) {
    }

    public void onDestroy() {
    }
}
