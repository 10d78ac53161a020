/*
 * Stand-in for the customer-service SDK (a web service that can't be had here). Checks answer at
 * once through the callback from what the SDK was given: code 1 with a data bundle, or code 0 when
 * gameId or gameKey is missing. Its pages are a toast that names the page and its values.
 */
package com.alvelia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class AlveliaSDK {

    private static final String TAG = "AlveliaSDK";
    /** Seconds between two message-count checks. */
    private static final int MESSAGE_CHECK_INTERVAL = 60;

    private final String gameId;
    private final String gameKey;
    private final String platformId;
    private final String ditchId;
    private final AlveliaSDKCallback callback;
    private final Activity activity;

    /** The role that entered a server; null before that and after logout. */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;

    public AlveliaSDK(String gameId, String gameKey, String platformId, String ditchId,
                      AlveliaSDKCallback callback, Activity activity) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        this.platformId = platformId;
        this.ditchId = ditchId;
        this.callback = callback;
        this.activity = activity;
    }

    private Bundle result(Bundle data) {
        Bundle bundle = new Bundle();
        if (gameId == null || gameId.isEmpty() || gameKey == null || gameKey.isEmpty()) {
            bundle.putInt("code", 0);
            bundle.putString("msg", "gameId or gameKey is missing");
        } else {
            bundle.putInt("code", 1);
            bundle.putString("msg", "success");
            bundle.putBundle("data", data);
        }
        return bundle;
    }

    public void checkAlveliaStatus() {
        Bundle data = new Bundle();
        data.putInt("show_sup_system", 1);
        callback.checkAlveliaStatusResult(result(data));
    }

    public void checkSvipStatus() {
        int vip = 0;
        try {
            vip = Integer.parseInt(String.valueOf(vipLevel));
        } catch (NumberFormatException e) {
            Log.i(TAG, "no vip level for the role: " + vipLevel);
        }
        Bundle data = new Bundle();
        data.putInt("show_svip", vip > 0 ? 1 : 0);
        data.putInt("is_auth", roleId != null ? 1 : 0);
        callback.checkSvipStatusResult(result(data));
    }

    /** Nobody writes to the stand-in, so there is never an unread message. */
    public void checkMessageAmount() {
        Bundle data = new Bundle();
        data.putInt("show_point", 0);
        data.putInt("time_interval", MESSAGE_CHECK_INTERVAL);
        data.putInt("next_time", (int) (System.currentTimeMillis() / 1000) + MESSAGE_CHECK_INTERVAL);
        callback.checkMessageAmountResult(result(data));
    }

    public void onEnterServer(String uid, String roleId, String roleName, String roleLevel,
                              String serverId, String vipLevel, String type) {
        Log.i(TAG, "onEnterServer uid=" + uid + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " serverId=" + serverId + " vip=" + vipLevel + " type=" + type);
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
    }

    public void onLogout() {
        Log.i(TAG, "onLogout roleId=" + roleId);
        roleId = null;
        roleName = null;
        roleLevel = null;
        vipLevel = null;
    }

    private void showPage(String page) {
        Log.i(TAG, page + " (game " + gameId + ", platform " + platformId + ", ditch " + ditchId + ")");
        Toast.makeText(activity, page, Toast.LENGTH_LONG).show();
    }

    public void callChatPage() {
        showPage("在线客服 roleName=" + roleName + " roleLevel=" + roleLevel + " vip=" + vipLevel);
    }

    public void callQuesPage(String roleName, String roleLevel, String vipLevel) {
        showPage("问卷调查 roleName=" + roleName + " roleLevel=" + roleLevel + " vip=" + vipLevel);
    }

    public void callSVIPPage(String roleName, String roleLevel, String vipLevel) {
        showPage("SVIP客服 roleName=" + roleName + " roleLevel=" + roleLevel + " vip=" + vipLevel);
    }

    public void callIMQQService(boolean showView) {
        showPage("QQ客服 showView=" + showView);
    }
}
