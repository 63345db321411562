/*
 * Tests how the SDK parses and routes replies and how its HTTP transport behaves, all under
 * Robolectric. The dispatch tests turn JSON text into a reply with BaseResponse.parse and pass it
 * to RemoteOperateManager.handleResponse. Callbacks registered on AdManager and
 * MasterCallbackManager record what they receive, and the test compares that after idle(). The
 * transport tests install a Relay, a loopback HttpServer set as the sdk.server property, which
 * forwards to the test backend. The Relay counts requests by path and actionId and can answer 503,
 * and each test stops it in finally so the property is restored. The last test checks the RSA and
 * AES formats against ServerKeys.
 */
package com.obnorex.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnorex.merge.http.action.*;
import com.obnorex.merge.http.antiaddiction.AuthenticationStatusResponse;
import com.obnorex.merge.http.api.*;
import com.obnorex.merge.http.ServerClient;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.MasterCallbackManager;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.master.MasterCallback;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.stubs.ServerKeys;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.RsaCipher;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.UuidUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/** The transport rules: reply class by actionId, dispatch branches, SyncTask/AsyncTask, config fallback, RSA/AES. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest extends SdkTestSupport {

    /** For each id dispatchResponse casts, parse must build that class (or the reply dies in a swallowed ClassCastException). */
    @Test
    public void parseBuildsTheClassDispatchCastsTo() {
        // A TreeMap so the ids are checked in ascending order, which keeps the order of failures
        // the same from run to run.
        Map<Integer, Class<?>> casts = new TreeMap<>();
        // pair maps the even id and the id after it to one class, so this maps both 90000 and
        // 90001 to LoginHandler.
        pair(casts, 90000, LoginHandler.class);
        pair(casts, 90002, GameDataSubmitResponse.class);
        pair(casts, 90004, GameInfoResponse.class);
        pair(casts, 90006, RetAmountResponse.class);
        pair(casts, 90008, TixianHistoryResponse.class);
        pair(casts, 91002, TixianHistoryV2Response.class);
        pair(casts, 91004, RateControlResponse.class);
        pair(casts, 94008, SourceTypeResponse.class);
        pair(casts, 94010, RiskChannelResponse.class);
        pair(casts, 30002, AuthenticationStatusResponse.class);
        pair(casts, 70000, PuidResponse.class);
        pair(casts, 70002, SimpleResponse.class);
        pair(casts, 71000, LevelClearResponse.class);
        pair(casts, 71002, GameTimeResponse.class);
        pair(casts, 80000, HongbaoAmountResponse.class);
        pair(casts, 80002, AmountResponse.class);
        pair(casts, 54002, RetResponse.class);
        pair(casts, 53002, AlipayTixianHistoryResponse.class);
        pair(casts, 53004, BizStringResponse.class);
        // Put alone rather than through pair, so only 93009 is checked and 93008 is left out.
        casts.put(93009, DynamicResponse.class);
        pair(casts, 81000, ShiTuInfoResponse.class);
        pair(casts, 81002, BindParentResponse.class);
        pair(casts, 81004, ParentInfoResponse.class);
        pair(casts, 81006, VideoRewardResponse.class);
        pair(casts, 81008, SecureUserResponse.class);
        pair(casts, 82000, SettlementResponse.class);
        pair(casts, 82002, UnionIdResponse.class);
        pair(casts, 82004, CashWithdrawResponse.class);
        pair(casts, 82006, CashRewardResponse.class);
        pair(casts, 82008, UserQueryResponse.class);
        pair(casts, 83000, CodeMsgResponse.class);
        pair(casts, 83002, UserCheckResponse.class);
        // routed without a cast: the parsed class must still carry the id
        for (int id : new int[] {20001, 20003, 60001, 61001, 61003, 91001, 97002, 97003, 55000, 55001, 53006, 53007}) {
            // isInstance on BaseResponse accepts any subclass, so for these ids the loop mainly
            // checks that the actionId survives parsing.
            casts.put(id, BaseResponse.class);
        }
        for (Map.Entry<Integer, Class<?>> e : casts.entrySet()) {
            // Every body has code 500 and no biz, so parse must pick the class from the actionId
            // alone and not need a success payload.
            BaseResponse r = BaseResponse.parse("{\"actionId\":" + e.getKey() + ",\"code\":500,\"msg\":\"m\"}");
            assertTrue(e.getKey() + " -> " + r, e.getValue().isInstance(r));
            // The int cast makes both values primitive, so the long overload of assertEquals is
            // chosen; an Integer and an int together would make the call ambiguous between the
            // Object and long versions.
            assertEquals(e.getKey() + " actionId", (int) e.getKey(), r.getActionId());
        }
    }

    /**
     * Later puts replace earlier ones for the same key, so a pair call and a direct put for one id
     * leave only the later class.
     */
    private static void pair(Map<Integer, Class<?>> casts, int even, Class<?> type) {
        casts.put(even, type);
        casts.put(even + 1, type);
    }

    /** Failure replies reach the failure side, one of each kind of branch. */
    @Test
    public void dispatchSendsFailuresToTheFailureSide() {
        host();
        // Synchronized so that the callbacks can add to it from whatever thread delivers them
        // while the test reads it afterwards.
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        AdManager ad = AdManager.getInstance();
        ad.gameInfoCallback = new GameInfoCallback() {
            public void onSuccess(String gameInfo) { got.add("game ok"); }
            public void onFail(int code, String msg) { got.add("game " + code + " " + msg); }
        };
        ad.submitCallback = new SubmitCallback() {
            public void onSuccess(String msg) { got.add("submit ok"); }
            public void onFail(int code, String msg) { got.add("submit " + code + " " + msg); }
        };
        ad.redConfigCallback = new RedConfigCallback() {
            public void onSuccess(String config) { got.add("red ok"); }
            public void onFail(int code, String msg) { got.add("red " + code + " " + msg); }
        };
        MasterCallbackManager.getInstance().deviceInitCallback = new MasterCallback() {
            public void onSuccess(String result) { got.add("master ok"); }
            public void onFail(int code, String msg) { got.add("master " + code + " " + msg); }
        };
        // The four replies each take a different failure route, and the expected list below is in
        // dispatch order, so the callbacks must fire in the order the replies were handed over.
        dispatch("{\"actionId\":90005,\"code\":500,\"msg\":\"busy\"}");               // reply code
        // Code 200 with biz.ret 3 still fails: onFail gets the ret value, 3, and the msg "late",
        // not the reply code 200.
        dispatch("{\"actionId\":90003,\"code\":200,\"msg\":\"late\",\"biz\":{\"ret\":3}}"); // 200 but ret != 1
        dispatch("{\"actionId\":93009,\"code\":403,\"msg\":\"denied\"}");              // cast before the code check
        // A master reply with code 200 and a message but no biz reaches onFail with code 200 and
        // that message.
        dispatch("{\"actionId\":81001,\"code\":200,\"msg\":\"not bound\"}");           // 200 with a message
        idle();
        assertEquals(List.of("game 500 busy", "submit 3 late", "red 403 denied", "master 200 not bound"), got);
    }

    /** A 200 reply without its biz (or a master without shiTuInfo) still reaches its callback. */
    @Test
    public void repliesWithoutTheirBizStillReachTheirCallbacks() {
        host();
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // The real-name callback takes one status value; with no biz the expected status is -1.
        AdManager.getInstance().realNameCallback = status -> got.add("real name " + status);
        MasterCallbackManager masters = MasterCallbackManager.getInstance();
        masters.deviceInitCallback = master(got, "first");
        masters.bindParentCallback = master(got, "second");
        masters.parentInfoCallback = master(got, "third");
        dispatch("{\"actionId\":30003,\"code\":200,\"msg\":\"\"}");
        // This biz has a user id but no shiTuInfo: the callback gets null and the user id is still
        // stored.
        dispatch("{\"actionId\":81001,\"code\":200,\"msg\":\"\",\"biz\":{\"weChatUserId\":\"W_NO_MASTER\"}}");
        dispatch("{\"actionId\":81003,\"code\":200,\"msg\":\"\"}");
        // biz is an empty JSON array rather than an object, and the callback must still receive
        // null rather than be skipped.
        dispatch("{\"actionId\":81005,\"code\":200,\"msg\":\"\",\"biz\":[]}");
        idle();
        // The "null" in each entry comes from concatenating a null result string in master().
        assertEquals(List.of("real name -1", "first null", "second null", "third null"), got);
        assertEquals("W_NO_MASTER", SdkInfo.sessionId); // the user id is kept without a master
    }

    private static MasterCallback master(List<String> got, String name) {
        return new MasterCallback() {
            public void onSuccess(String result) { got.add(name + " " + result); }
            public void onFail(int code, String msg) { got.add(name + " fail " + code); }
        };
    }

    /** A position that lacks its unit types, suppliers or percents is kept, and so are those after it. */
    @Test
    public void configKeepsPositionsThatLackTheirArrays() {
        host();
        // Parsing alone fills AdManager.adPositions for this id; no handleResponse call is made
        // here.
        BaseResponse.parse("{\"actionId\":20001,\"code\":200,\"biz\":{\"positions\":["
                + "{\"name\":\"bare\"},{\"name\":\"banner\",\"unitTypes\":[\"Banner\"],\"suppliers\":[\"CSJ\"]}]}}");
        List<String> names = new ArrayList<>();
        // Each entry joins the name with three list toStrings, so a missing array must show as []
        // rather than null or be dropped.
        AdManager.getInstance().adPositions.forEach(p -> names.add(p.name + p.types + p.agents + p.agentPercents));
        // "bare" comes first and "banner" is still present, so a position with no arrays neither
        // stops the loop nor removes the positions after it.
        assertEquals(List.of("bare[][][]", "banner[Banner][CSJ][]"), names);
    }

    private static void dispatch(String body) {
        RemoteOperateManager.getInstance().handleResponse(BaseResponse.parse(body));
    }

    /** A failed send moves to the next server and tries again, once round the four at most. */
    @Test
    public void syncTaskRotatesToTheNextServerOnFailure() throws Exception {
        initSdk();
        // Lets the requests made by init finish before the Relay is installed, so they are not
        // counted.
        drain();
        Relay relay = new Relay();
        try {
            String[] rate = new String[1];
            RateControlCallback callback = new RateControlCallback() {
                public void onSuccess(String json) { rate[0] = json; }
                public void onFail(int code, String msg) { rate[0] = "fail " + code; }
            };
            // Only the first 91004 request gets a 503; the retry is forwarded to the backend.
            relay.fail(91004, 1);
            // Read before the call so the rotation can be checked modulo 4; for example, index 3
            // should become 0.
            int before = serverIndex();
            SdkManager.getRateControl(callback);
            await(() -> rate[0] != null);
            // One refused attempt plus one retry gives two entries. The key is path "/" and the
            // id, separated by a space.
            assertEquals(2, relay.count("/ 91004"));
            assertEquals((before + 1) % 4, serverIndex());
            assertTrue(rate[0], rate[0].contains("\"projectId\":\"" + APP_ID + "\""));

            // 100 refusals is more than any round can use up, so this round gives up.
            relay.fail(91004, 100);
            rate[0] = null;
            SdkManager.getRateControl(callback);
            drain();
            // The second round adds four attempts, one per server, and then stops.
            assertEquals(2 + 4, relay.count("/ 91004"));
            // After giving up, neither onSuccess nor onFail is called, so rate[0] stays null.
            assertNull(rate[0]);
        } finally {
            relay.stop();
        }
    }

    /**
     * serverIndex is private and static, so it is read by reflection, and getInt takes null
     * because there is no instance.
     */
    private static int serverIndex() throws Exception {
        Field f = ServerClient.class.getDeclaredField("serverIndex");
        f.setAccessible(true);
        return f.getInt(null);
    }

    /** Payment and real-name requests go to their own URL, not to the action servers. */
    @Test
    public void asyncTaskPostsToTheChannelTagUrl() throws Exception {
        initSdk();
        drain();
        Relay relay = new Relay();
        try {
            String[] orders = new String[1];
            SdkManager.getPayOrderList(new PayOrderListCallback() {
                public void onSuccess(String json) { orders[0] = json; }
                public void onFail(int code, String msg) { orders[0] = "fail " + code + " " + msg; }
            });
            await(() -> orders[0] != null);
            // The id part is 0 because this body has no "actionId" field; the request goes to its
            // own path rather than "/".
            assertEquals(1, relay.count("/payment/queryOrderList 0"));
            assertEquals("[]", orders[0]);
            // A name and id number are stored first; the test then expects exactly one login post
            // and one logout post.
            PrefsStore.setYoungModelRealName(SdkInfo.getActivity(), "张三"); // a stored real name
            PrefsStore.setYoungModelIdCardNo(SdkInfo.getActivity(), "11010519491231002X");
            SdkManager.realNameLogin();
            SdkManager.realNameLogout();
            drain();
            // The login and logout paths carry the app id and their own ids in the URL rather than
            // in the body.
            assertEquals(1, relay.count("/indulge/authentication/login/" + APP_ID + "/30004 0"));
            assertEquals(1, relay.count("/indulge/authentication/logout/" + APP_ID + "/30006 0"));
        } finally {
            relay.stop();
        }
    }

    /** A config request the server refuses falls back to the cached config, and with no cache to the asset. */
    @Test
    public void configFallsBackToCacheThenAsset() throws Exception {
        initSdk();
        drain();
        AdManager ad = AdManager.getInstance();
        Relay relay = new Relay();
        try {
            // Every config request gets a 503, so the fallback has to supply the ad sources.
            relay.fail(20000, 100);
            // the cache holds the stand-in's config from init, whose unit ids start with the app id
            ad.destroyAdSources();
            RemoteOperateManager.submitTask(new AppInfoRequest());
            // Polls until the fallback has filled adSources, since the request runs in the
            // background.
            await(() -> !ad.adSources.isEmpty());
            // The code id is passed as the message so a failure shows which source was loaded.
            assertTrue(ad.adSources.get(0).codeId, ad.adSources.get(0).codeId.startsWith(APP_ID + "_"));

            // An empty cached data source removes the cache step, so the next load must come from
            // the asset.
            PrefsStore.setAdDataSource(SdkInfo.getActivity(), "");
            ad.destroyAdSources();
            RemoteOperateManager.submitTask(new AppInfoRequest());
            await(() -> !ad.adSources.isEmpty());
            assertEquals("csj_banner", ad.adSources.get(0).codeId);
        } finally {
            relay.stop();
        }
    }

    /**
     * RSA and AES against the stand-in's key. (The SDK's own RSA+AES requests carry no biz here:
     * UuidUtil.encodeUuidSegments needs the channel key, which this source does not supply.)
     */
    @Test
    public void rsaAndAesRoundTripWithTheStandInKey() throws Exception {
        // request side: the block RsaCipher makes opens with the stand-in's private key
        String token = UuidUtil.randomToken();
        // The block is Base64 of one RSA ciphertext; 128 bytes encode as 43 four-character groups,
        // which gives 172 characters.
        String block = RsaCipher.encrypt(token);
        assertEquals(172, block.length());
        // Same transformation as the request side, so decrypting with the private key must give
        // back the token bytes unchanged.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, ServerKeys.privateKey());
        assertEquals(token, new String(rsa.doFinal(Base64.getDecoder().decode(block)), StandardCharsets.UTF_8));

        // reply side: a 93009 reply made with the private key and AES (text long enough for
        // Base64 line breaks) is opened by DynamicResponse
        String encoded = UUID.randomUUID().toString().replace("-", "");
        // The private key now encrypts, so DynamicResponse has to open the block with the public
        // key it holds.
        rsa.init(Cipher.ENCRYPT_MODE, ServerKeys.privateKey());
        String payload = new JSONObject().put("assUrl", "http://127.0.0.1/a/" + APP_ID).put("manifestUrl", "http://127.0.0.1/m").toString();
        // The data field is the Base64 RSA block followed directly by the AES text with no
        // separator. The AES key comes from decodeUuidSegments of the same undashed UUID that the
        // RSA block carries.
        String reply = new JSONObject().put("actionId", 93009).put("code", 200).put("biz", new JSONObject().put("data",
                Base64.getEncoder().encodeToString(rsa.doFinal(encoded.getBytes(StandardCharsets.UTF_8)))
                        + AesUtil.encryptAes(UuidUtil.decodeUuidSegments(encoded), payload))).toString();
        // getDownloadUrl joins assUrl and manifestUrl with "#".
        assertEquals("http://127.0.0.1/a/" + APP_ID + "#http://127.0.0.1/m", ((DynamicResponse) BaseResponse.parse(reply)).getDownloadUrl());
    }

    /**
     * Loopback relay in front of the backend stand-in, set as sdk.server while it runs: it notes
     * "path actionId" of each request and answers 503 to the first n requests of one actionId.
     */
    private static final class Relay {
        /**
         * Finds the first "actionId" in the raw body; bodies without one are recorded with id 0.
         */
        private static final Pattern ACTION = Pattern.compile("\"actionId\":(\\d+)");
        private final HttpServer server;
        /**
         * Handler threads add to this list while the test thread counts it, so access has to be
         * synchronized.
         */
        private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        /**
         * volatile because fail() writes these on the test thread and the server's handler thread
         * reads them.
         */
        private volatile int failId;
        private volatile int failing;

        Relay() throws Exception {
            String target = backend.baseUrl();
            // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // A single "/" context receives every path, both the action servers' root and the
            // payment and authentication URLs.
            server.createContext("/", ex -> {
                byte[] body = ex.getRequestBody().readAllBytes();
                Matcher m = ACTION.matcher(new String(body, StandardCharsets.UTF_8));
                int id = m.find() ? Integer.parseInt(m.group(1)) : 0;
                seen.add(ex.getRequestURI().getPath() + " " + id);
                // Only requests with the configured id are refused, each one lowering the count,
                // and all other ids pass through.
                if (id == failId && failing > 0) {
                    failing--;
                    // A length of -1 sends the 503 with no body.
                    ex.sendResponseHeaders(503, -1);
                    ex.close();
                    return;
                }
                // Forwards to the same path and query on the backend with the same method.
                HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                // The body is written only when there is one, so a request without a body is not
                // sent on as an output stream.
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                byte[] reply = c.getInputStream().readAllBytes();
                // Passes on the backend's status and exact reply length.
                ex.sendResponseHeaders(c.getResponseCode(), reply.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply);
                }
            });
            server.start();
            // Set after start() so the SDK is only pointed at a server that is already listening.
            System.setProperty("sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        /**
         * Replaces any earlier setting; the count starts again from times.
         */
        void fail(int actionId, int times) {
            failId = actionId;
            failing = times;
        }

        int count(String entry) {
            // Copying first takes a snapshot under the list's own lock, so frequency does not
            // iterate while handlers are adding.
            return Collections.frequency(new ArrayList<>(seen), entry);
        }

        void stop() {
            // Points the SDK back at the backend before the relay closes.
            System.setProperty("sdk.server", backend.baseUrl());
            server.stop(0);
        }
    }
}
