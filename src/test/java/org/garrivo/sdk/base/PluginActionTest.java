/*
 * Checks what PluginAction and PayPluginAction do when no login or pay plugin is present in the
 * build. Failures reach the SocialCallbackInterface as "code message" strings, so the checks
 * compare codes and texts in the order they were recorded.
 */
package org.garrivo.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginActionTest {
    /**
     * Each onFailure call adds one entry here, so index 0 is the first failure and index 1 the
     * second.
     */
    private final List<String> failures = new ArrayList<>();
    private final SocialCallbackInterface cb = new SocialCallbackInterface() {
        public void onFailure(int code, String msg) {
            failures.add(code + " " + msg);
        }
    };

    @Test
    public void absentPluginsFailOrOnlyLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginAction.Init(activity);
        // Logging in with WeChat and no plugin present must not call onFailure at all.
        PluginAction.login(PluginAction.LOGIN_TYPE_WECHAT, cb, activity);
        assertEquals(0, failures.size());
        PluginAction.login(PluginAction.LOGIN_TYPE_NONE, cb, activity);
        // LOGIN_TYPE_NONE reports code 1 with the SDK's own message.
        assertEquals("1 登录失败", failures.get(0));
        assertFalse(PluginAction.checkInstall(PluginAction.LOGIN_TYPE_QQ));
        assertEquals("", PluginAction.getGaid());

        PayPluginAction.Init(activity, false);
        JSONObject order = new JSONObject("{\"paytype\":\"alipay\"}");
        // The unsupported pay type fails with code 1, yet the bill number has already been written
        // into the order JSON as "billno".
        PayPluginAction.doPay(order, cb, "bill-1", activity);
        assertEquals("1 不支持此种支付方式", failures.get(1));
        assertEquals("bill-1", order.getString("billno"));
    }
}
