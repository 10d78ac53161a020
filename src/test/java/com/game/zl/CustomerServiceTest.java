/*
 * Drives the customer-service plugin through page messages and QCentroSDK.openAlvelia. Results are
 * read from the latest toast and from the action-1200 answers that the channel SDK logs. Status
 * checks run at sign-in, on checkSvipStatus and after a role report. One test builds a second
 * QdPlugin with its own BinderLayer to see how a failing result is handled.
 */
package com.game.zl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.plugin.Alvelia.QdPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The customer-service SDK through QdPlugin, which the channel SDK loads from its settings. */
public class CustomerServiceTest extends GameShellTestBase {

    /**
     * In order, as the other tests' logs show: roleId r1, roleName Ann, serverId s9, serverName
     * Nine, roleCTime, vip 3 and role level 42.
     */
    private static final String PLAYER = "playerInfo::r1__Ann__s9__Nine__1700000000__3__42";

    /**
     * Newest action-1200 answer. all.get(-1) throws IndexOutOfBoundsException when no answer has
     * been logged yet.
     */
    private static String lastAnswer() {
        List<String> all = answers(1200);
        return all.get(all.size() - 1);
    }

    @Test
    public void pagesShowTheRoleTheyAreGiven() {
        launch();
        send(PLAYER);
        send("showQuesPage::");
        assertEquals("问卷调查 roleName=Ann roleLevel=42 vip=3", ShadowToast.getTextOfLatestToast());
        // showChatPage names the role only after uploadUserData::0 has entered the server.
        // showQuesPage is handed the stored player directly.
        send("uploadUserData::0");
        send("showChatPage::");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("在线客服 roleName=Ann roleLevel=42"));
    }

    @Test
    public void checksAnswerUnder1200WithTheirTypeAndData() {
        launch();
        signIn("ann");
        assertTrue(lastAnswer().contains("callback_type=checkAlveliaStatusResult"));
        assertTrue(lastAnswer().contains("data=Bundle[{show_sup_system=1}]"));
        send("checkSvipStatus::");
        assertTrue(lastAnswer().contains("callback_type=checkSvipStatusResult"));
        // Before any role report is_auth is 0. After uploadUserData::0 it becomes 1, as checked
        // below.
        assertTrue(lastAnswer().contains("is_auth=0"));
        send(PLAYER);
        send("uploadUserData::0");
        assertTrue(lastAnswer().contains("callback_type=checkMessageAmountResult"));
        // Only the key is checked, because the companion next_time value follows the wall clock.
        assertTrue(lastAnswer().contains("time_interval="));
        send("checkSvipStatus::");
        assertTrue(lastAnswer().contains("is_auth=1"));
    }

    @Test
    public void theNextLoginReplaysTheLastStatusBeforeSigningIn() {
        launch();
        signIn("ann");
        int before = answers(1200).size();
        // This second login's dialog is left unanswered. It still adds exactly one status answer,
        // while the action-115 count stays at the first sign-in's one.
        send("login::");
        assertEquals(before + 1, answers(1200).size());
        assertTrue(lastAnswer().contains("callback_type=checkAlveliaStatusResult"));
        assertEquals(1, answers(115).size());
    }

    @Test
    public void aResultWithoutCodeOneIsToastedAndNotForwarded() {
        launch();
        List<Integer> forwarded = new ArrayList<>();
        BinderLayer binder = new BinderLayer();
        // This binder's callback records every action the second plugin would forward.
        binder.callback = (action, code, msg, bundle) -> forwarded.add(action);
        Map<String, String> params = new HashMap<>();
        // Only gameId is given, so the customer-service SDK answers code 0 instead of 1.
        params.put("gameId", "1021");
        new QdPlugin().onCreate(activity, binder, params);
        int before = answers(1200).size();
        send("checkSvipStatus::");
        // A code-0 result is toasted with its callback type. Neither the 1200 answers nor the
        // binder's recorded actions grow.
        assertEquals("客服插件错误,checkSvipStatusResult code is 0", ShadowToast.getTextOfLatestToast());
        assertEquals(before, answers(1200).size());
        assertEquals(Collections.emptyList(), forwarded);
    }

    @Test
    public void thePluginsOtherActions() {
        launch();
        Map<String, Object> params = new HashMap<>();
        params.put("alveliaAction", "showSVIPPage");
        params.put("vip", "3");
        params.put("username", "Ann");
        params.put("userlevel", "42");
        QCentroSDK.getInstance().openAlvelia(params);
        assertEquals("SVIP客服 roleName=Ann roleLevel=42 vip=3", ShadowToast.getTextOfLatestToast());

        params.put("alveliaAction", "showChatView");
        // The flag is trimmed before it is read: " 0 " gives showView=false, and a missing flag
        // gives true.
        params.put("viewFlag", " 0 ");
        QCentroSDK.getInstance().openAlvelia(params);
        assertEquals("QQ客服 showView=false", ShadowToast.getTextOfLatestToast());
        params.remove("viewFlag");
        QCentroSDK.getInstance().openAlvelia(params);
        assertEquals("QQ客服 showView=true", ShadowToast.getTextOfLatestToast());

        params.put("alveliaAction", "getAlveliaParam");
        QCentroSDK.getInstance().openAlvelia(params);
        assertTrue(lastAnswer().contains("callback_type=getAlveliaParamResult"));
        // getAlveliaParam answers with the plugin's settings as key=value pairs in the logged
        // bundle.
        for (String value : new String[] {"gameId=1021", "gameKey=a7e3c91b4f2d8065", "platformId=3", "ditchId=1"}) {
            assertTrue(lastAnswer().contains(value));
        }

        // A string map entry comes back as a bundle string under the same key.
        Bundle bundle = QdPlugin.mapToBundle(Collections.singletonMap("sid", "s9"));
        assertEquals("s9", bundle.getString("sid"));
    }
}
