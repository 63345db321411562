/*
 * Checks how SdkManager chooses the app id and channel at start. It covers plain init and the A/B
 * and A/B/C variants, which either draw a group from a split served at a URL, fall back to a
 * default split, or reuse a group already stored in preferences. After a choice, the tests wait
 * until AdManager's ad sources are the units the backend lists for the chosen app id, which shows
 * that the configuration fetch used that choice. Group answers are collected through the callback
 * into a list, and its size tells whether a draw took place.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.prefs.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestSupport {

    /** True once every ad unit is one the stand-in listed for this app id (the asset's are "csj_..."). */
    private static boolean configOf(String appId) {
        List<AdAgent> sources = AdManager.getInstance().adSources;
        // An empty list gives false, so a wait on this cannot pass before any configuration has
        // loaded; each unit also needs its agentUtil created.
        return !sources.isEmpty() && sources.stream().allMatch(a -> a.codeId.startsWith(appId + "_") && a.agentUtil != null);
    }

    /** The stand-in's A/B config URL; it splits 100 over the groups named in the query. */
    private static String abUrl(String groups) {
        // The groups parameter names the groups that share the 100, for example "B" gives B the
        // whole split.
        return backend.baseUrl() + "/abtest?groups=" + groups;
    }

    @Test
    public void initFetchesConfigurationAndLoadsAgentsOfTheStandInNetwork() {
        initSdk();
        // drain lets the init work finish before the wait for the fetched configuration.
        drain();
        await(() -> configOf(APP_ID));
        AdAgent agent = AdManager.getInstance().adSources.get(0);
        // The first source's agent must be the CacheCSJUtil class, and it must go on to fill its
        // cache.
        assertTrue(agent.agentUtil.getClass().getName().endsWith("CacheCSJUtil"));
        await(agent::hasCache);
        assertEquals(CHANNEL, SdkManager.getChannel());
    }

    @Test
    public void initABDrawsTheGroupFromTheServedSplit() {
        List<String> groups = new ArrayList<>();
        // Arguments come in app id and channel pairs for A and B, then the URL and the group
        // callback; drawing B must select "1002" and "chB".
        SdkManager.initAB(host(), "1001", "chA", "1002", "chB", abUrl("B"), groups::add);
        await(() -> !groups.isEmpty());
        assertEquals(Arrays.asList("B"), groups); // the split gives B all 100
        assertEquals("B", SdkManager.getABFlag());
        assertEquals("chB", SdkManager.getChannel());
        drain();
        await(() -> configOf("1002"));
    }

    @Test
    public void initABCDrawsTheGroupFromTheServedSplit() {
        List<String> groups = new ArrayList<>();
        // Drawing C must select the third pair, "2003".
        SdkManager.initABC(host(), "2001", "chA", "2002", "chB", "2003", "chC", abUrl("C"), groups::add);
        await(() -> !groups.isEmpty());
        assertEquals(Arrays.asList("C"), groups);
        assertEquals("C", SdkManager.getABFlag());
        drain();
        await(() -> configOf("2003"));
    }

    /** A reply without paramValue (here the stand-in's answer to another GET) draws with the default split. */
    @Test
    public void anABReplyWithoutParamValueStillDrawsAGroup() {
        List<String> groups = new ArrayList<>();
        // This endpoint answers without paramValue, so the draw has to fall back to the default
        // split, whose result can be any of the groups.
        String noSplit = backend.baseUrl() + "/sdk/ad/active/abtest";
        Activity activity = host();
        SdkManager.initAB(activity, "7001", "chA", "7002", "chB", noSplit, groups::add);
        await(() -> groups.size() == 1);
        assertTrue(groups.get(0).matches("[AB]"));
        // Clearing the stored group makes the second init draw again instead of reusing the first
        // result.
        PrefsStore.setTestFlag(activity, "");
        SdkManager.initABC(activity, "8001", "chA", "8002", "chB", "8003", "chC", noSplit, groups::add);
        await(() -> groups.size() == 2);
        assertTrue(groups.get(1).matches("[ABC]"));
        assertEquals(groups.get(1), SdkManager.getABFlag());
    }

    @Test
    public void aStoredGroupPicksItsPairWithoutANewDraw() {
        List<String> groups = new ArrayList<>();
        Activity activity = host();
        // A stored "A" makes initAB take the first pair at once, without waiting for the URL.
        PrefsStore.setTestFlag(activity, "A");
        SdkManager.initAB(activity, "3001", "chA", "3002", "chB", abUrl("B"), groups::add);
        assertEquals("3001", SdkManager.getAppId());
        PrefsStore.setTestFlag(activity, "B");
        SdkManager.initABC(activity, "4001", "chA", "4002", "chB", "4003", "chC", abUrl("C"), groups::add);
        assertEquals("4002", SdkManager.getAppId());
        drain();
        await(() -> configOf("4002"));
        // An empty list shows that neither init called back, so a stored group skips the draw
        // completely.
        assertTrue(groups.isEmpty());
    }

    @Test
    public void withoutAUrlTheDefaultSplitDrawsAndStoresAGroup() {
        List<String> groups = new ArrayList<>();
        Activity activity = host();
        // With a null URL the draw happens before initAB returns: the group is read with no await.
        SdkManager.initAB(activity, "5001", "chA", "5002", "chB", null, groups::add);
        assertTrue(groups.get(0).matches("[AB]"));
        assertEquals(groups.get(0), SdkManager.getABFlag());
        // A selects 5001 and B selects 5002.
        assertEquals(groups.get(0).equals("A") ? "5001" : "5002", SdkManager.getAppId());
        PrefsStore.setTestFlag(activity, "");
        // An empty URL is handled like a null one.
        SdkManager.initABC(activity, "6001", "chA", "6002", "chB", "6003", "chC", "", groups::add);
        assertTrue(groups.get(1).matches("[ABC]"));
        assertEquals(groups.get(1), SdkManager.getABFlag());
        // The group letter maps to the pair number: C gives 'C' - 'A' + 1 = 3, so the app id is
        // "6003".
        assertEquals("600" + (groups.get(1).charAt(0) - 'A' + 1), SdkManager.getAppId());
    }
}
