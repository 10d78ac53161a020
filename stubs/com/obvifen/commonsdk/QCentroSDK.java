/*
 * Stand-in for the channel SDK (sign-in, billing and anti-addiction services that can't be had
 * here) and the plug-in host it is. It loads the plug-ins named in its settings, signs in with a
 * plain account dialog, never takes payment, and keeps the real-name state in memory. Every answer
 * that reaches the game, its own and its plug-ins', is logged under the tag QCentroSDK.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class QCentroSDK {

    private static final String TAG = "QCentroSDK";
    private static final QCentroSDK INSTANCE = new QCentroSDK();

    private Activity activity;
    private ICommonCallback gameCallback;
    private final List<IPlugin> plugins = new ArrayList<>();
    private String signedInUid;
    private boolean realNameConfirmed;

    public static QCentroSDK getInstance() {
        return INSTANCE;
    }

    private void answer(int action, int resultCode, String msg, Bundle bundle) {
        Log.i(TAG, "answer " + action + " code=" + resultCode + " msg=" + msg + " " + bundle);
        gameCallback.commonCallFunc(action, resultCode, msg, bundle);
    }

    public void initSDK(Activity activity, String appid, String appkey, ICommonCallback callback) {
        this.activity = activity;
        gameCallback = callback;
        plugins.clear();
        signedInUid = null;
        realNameConfirmed = false;
        if (appid == null || appid.isEmpty() || appkey == null || appkey.isEmpty()) {
            answer(101, 1, "appid or appkey is empty", null);
            return;
        }
        Properties settings = QdPlatInfo.settings(activity);
        Map<String, String> params = new HashMap<>();
        for (String key : settings.stringPropertyNames()) {
            if (!key.equals("appid") && !key.equals("appkey") && !key.equals("plugins")) {
                params.put(key, settings.getProperty(key));
            }
        }
        BinderLayer binder = new BinderLayer();
        binder.callback = this::answer;
        for (String name : settings.getProperty("plugins", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                IPlugin plugin = (IPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                plugin.onCreate(activity, binder, params);
                plugins.add(plugin);
                Log.i(TAG, "plug-in " + plugin.getName() + " " + plugin.getVersion() + " loaded");
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot load plug-in " + name, e);
            }
        }
        answer(100, 0, "init success", null);
    }

    /** Shows the sign-in dialog; a name signs in (115), an empty field fails (111), cancel gives 113. */
    public void loginSDK() {
        for (IPlugin plugin : plugins) {
            plugin.preLogin();
        }
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> signIn(account.getText().toString().trim()))
                .setNegativeButton("取消", (dialog, which) -> answer(113, 0, "login cancelled", null))
                .show();
    }

    private void signIn(String name) {
        if (name.isEmpty()) {
            answer(111, 1, "no account given", null);
            return;
        }
        signedInUid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        Bundle bundle = new Bundle();
        bundle.putString("uid", signedInUid);
        bundle.putString("userName", name);
        bundle.putString("comsdk_token", UUID.randomUUID().toString());
        bundle.putString("comsdk_time", String.valueOf(System.currentTimeMillis() / 1000));
        answer(115, 0, "login success", bundle);
        for (IPlugin plugin : plugins) {
            plugin.loginSucc();
        }
    }

    public void logoutSDK() {
        if (signedInUid == null) {
            answer(121, 1, "nobody is signed in", null);
            return;
        }
        signedInUid = null;
        for (IPlugin plugin : plugins) {
            plugin.logout();
        }
        answer(120, 0, "logout success", null);
    }

    public void uploadUserData(UserData data) {
        Log.i(TAG, "uploadUserData " + data);
        Map<String, Object> params = new HashMap<>();
        params.put("sid", data.serverId);
        params.put("rid", data.roleId);
        params.put("platformUserId", data.userId);
        params.put("roleLevel", data.roleLevel);
        params.put("roleName", data.roleName);
        for (IPlugin plugin : plugins) {
            switch (data.type) {
                case ENTER_SERVER:
                    plugin.onEnterServer(params);
                    break;
                case CREATE_ROLE:
                    plugin.onCreateRole(params);
                    break;
                case ROLE_LEVEL_UP:
                    plugin.onLevelUp(params);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendStatistics(GAME_ACTION action) {
        Log.i(TAG, "sendStatistics " + action);
    }

    /** Billing is not rebuilt: every order stays unpaid. */
    public void pay(PayData data) {
        Log.i(TAG, "pay " + data + " unpaid");
        Toast.makeText(activity, "订单 " + data.order + " 未支付", Toast.LENGTH_LONG).show();
    }

    public void openPayLimit() {
        Bundle bundle = new Bundle();
        if (realNameConfirmed) {
            bundle.putString("type", "1");
            bundle.putString("pay_msg", "适度游戏，理性消费。");
        } else {
            bundle.putString("type", "2");
            bundle.putString("pay_msg", "充值前请先完成实名认证。");
        }
        answer(4000, 0, "", bundle);
    }

    /** The real-name view confirms at once, then answers as checkAntiStatus. */
    public void openRealView() {
        Log.i(TAG, "openRealView: real name confirmed");
        realNameConfirmed = true;
        checkAntiStatus();
    }

    public void checkAntiStatus() {
        JSONObject json = new JSONObject();
        try {
            json.put("anti_addiction", realNameConfirmed ? 0 : 1);
            json.put("user_type", realNameConfirmed ? 1 : 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("datatocp", json.toString());
        answer(5001, 0, "", bundle);
    }

    public void openAlvelia(Map<String, Object> params) {
        for (IPlugin plugin : plugins) {
            plugin.onAlvelia(params);
        }
    }

    public void exitSDK() {
        if (activity == null) {
            Log.i(TAG, "exitSDK before initSDK");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> answer(142, 0, "exit", null))
                .setNegativeButton("取消", (dialog, which) -> answer(143, 0, "exit cancelled", null))
                .show();
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        for (IPlugin plugin : plugins) {
            plugin.onDestroy();
        }
        plugins.clear();
        activity = null;
    }
}
