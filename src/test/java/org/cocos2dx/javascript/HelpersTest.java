/*
 * Checks three helpers: the JSON built by PlayerInfoParseForEasySDK, which converts times to
 * seconds and fills in defaults; SystemPropertiesProxy, which falls back to a default value; and
 * the shared ThreadPoolExecutorUtils pool.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.mimenix.game.sdk.model.PlayerInfo;
import com.mimenix.game.sdk.utils.PlayerInfoParseForEasySDK;
import com.mimenix.game.sdk.utils.ThreadPoolExecutorUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The role payload for EasySDK, the system property proxy and the shared thread pool.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Identity fields are fixed here, and each test varies only the creation time, balance, vip
     * and party name.
     */
    private static PlayerInfo player(String roleCTime, String balance, String vip, String partyName) {
        PlayerInfo player = new PlayerInfo();
        player.setRoleId("r1");
        player.setRoleName("hero");
        player.setRoleLevel("12");
        player.setZoneId("s1");
        player.setZoneName("S One");
        player.setRoleCTime(roleCTime);
        player.setBalance(balance);
        player.setVip(vip);
        player.setPartyName(partyName);
        return player;
    }

    @Test
    public void playerDataHasTimesInSecondsAndItsDefaults() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The creation time is parsed in the default time zone, so the test pins UTC and restores
        // the original zone in finally so that other tests are not shifted.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long before = System.currentTimeMillis() / 1000;
            JSONObject data = new JSONObject(PlayerInfoParseForEasySDK.parsePlayerData(
                    player("1970-01-02 00:00:10", "", "", "")));
            // 1970-01-02 00:00:10 UTC is 86400 + 10 = 86410 seconds after the epoch.
            assertEquals(86410L, data.getLong("roleCTime"));
            long levelTime = data.getLong("roleLevelMTime");
            // The level time is the current time in seconds, so it must fall between the readings
            // taken before and after the call.
            assertTrue(levelTime >= before && levelTime <= System.currentTimeMillis() / 1000);
            assertEquals(12L, data.getLong("roleLevel"));
            // Empty values take defaults: balance "0", vip "1", and a fixed default party name.
            assertEquals("0", data.getString("balance"));
            assertEquals("1", data.getString("vip"));
            assertEquals("无帮会", data.getString("partyName"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void playerDataKeepsGivenValuesAndDropsANullPartyName() throws Exception {
        // An empty creation time does not throw, and a null party name removes the key entirely
        // instead of taking the default that an empty name gets.
        JSONObject data = new JSONObject(PlayerInfoParseForEasySDK.parsePlayerData(player("", "300", "5", null)));
        assertEquals("300", data.getString("balance"));
        assertEquals("5", data.getString("vip"));
        assertFalse(data.has("partyName"));
    }

    @Test
    public void systemPropertiesAnswerWithTheDefaultWhenUnset() {
        Application app = RuntimeEnvironment.getApplication();
        // A set property returns its value; an unset one returns "" or the caller's fallback.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), SystemPropertiesProxy.get(app, "ro.build.version.sdk"));
        assertEquals("", SystemPropertiesProxy.get(app, "vega.no.such.key"));
        assertEquals("fallback", SystemPropertiesProxy.get(app, "vega.no.such.key", "fallback"));
    }

    @Test
    public void threadPoolRunsTheGivenWork() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        // The Thread is passed only as a Runnable, and the latch shows its body ran; await returns
        // false if five seconds pass first.
        ThreadPoolExecutorUtils.getInstance().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        }));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
