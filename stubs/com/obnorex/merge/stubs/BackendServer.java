/*
 * Stand-in for the services the SDK talks to over HTTP: its action servers (POST / with an actionId
 * envelope), the anti-addiction servers (/indulge/authentication/...), the payment servers
 * (/payment/...), the attribution *Active GETs, the WeChat user-info GET, the host's A/B config
 * GET and the recommend game's icon (recommend_icon.png beside this file, a plain placeholder).
 * One JDK HttpServer on a free loopback port; the system property sdk.server set to baseUrl()
 * sends the SDK here. Each reply is computed from the request and this server's small state
 * (withdrawals, master/apprentice links, real-name status, orders, access tokens). It is a
 * billing stand-in too: orders are created and stay unpaid. Requests encrypted with the channel key
 * cannot be read here and get an error code; RSA+AES requests and replies use ServerKeys.
 */
package com.obnorex.merge.stubs;

import com.obnorex.merge.http.payment.SignUtil;
import com.obnorex.merge.user.IdCardUtil;
import com.obnorex.merge.util.AesUtil;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.UuidUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

public final class BackendServer {
    private HttpServer server;

    // state, keyed by user id (or project + device for real-name)
    private final Map<String, JSONArray> withdrawals = new HashMap<>();
    private final Map<String, JSONArray> orders = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, Integer> contributions = new HashMap<>();
    private final Map<String, Integer> realNameStatus = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private int orderSeq;

    // actions whose biz must come RSA+AES encrypted as biz.data
    private static final Set<Integer> RSA_AES_ACTIONS = Set.of(81006, 81008, 82000, 82004, 82006,
            83000, 91000, 93000, 93004, 93006, 93008, 96000);

    // the recommend game's icon: a placeholder image beside this file
    private static final String ICON_PATH = "/icons/recommend.png";

    private static final Map<String, Integer> PAYMENT_REPLIES = Map.of("unifiedOrder", 95001,
            "getPaymentWayListByMerchantNo", 95003, "queryOrderById", 95005, "queryOrderList", 95007);

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:PORT. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in at " + new BackendServer().start() + " (use -Dsdk.server=<that URL>)");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.equals(ICON_PATH)) {
            try (InputStream in = BackendServer.class.getResourceAsStream("recommend_icon.png")) {
                send(ex, "image/png", in.readAllBytes());
            }
            return;
        }
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/indulge/authentication/")) {
                reply = realName(path, new JSONObject(body));
            } else if (path.startsWith("/payment/")) {
                reply = payment(path.substring("/payment/".length()), new JSONObject(body));
            } else if (path.startsWith("/sdk/ad/active/")) {
                reply = new JSONObject().put("success", query.containsKey("appid")).toString();
            } else if (path.equals("/sns/userinfo")) {
                reply = weChatUser(query.get("openid"), query.get("access_token"));
            } else if ("POST".equals(ex.getRequestMethod())) {
                reply = action(new JSONObject(body));
            } else {
                reply = abConfig(query.getOrDefault("groups", "AB"));
            }
        } catch (Exception e) {
            reply = envelope(0, 500, String.valueOf(e), null);
        }
        send(ex, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Action servers: reply actionId is the request's + 1. */
    private String action(JSONObject req) throws Exception {
        int id = req.optInt("actionId");
        JSONObject biz = req.optJSONObject("biz") != null ? req.optJSONObject("biz") : new JSONObject();
        if (biz.has("data") && biz.has("noncestr")) {
            return envelope(id + 1, 403, "channel-key data cannot be read", null);
        }
        if (biz.has("data")) {
            biz = decrypt(biz.getString("data"));
        } else if (RSA_AES_ACTIONS.contains(id)) {
            return envelope(id + 1, 400, "encrypted data missing", null);
        }
        String user = biz.optString("userId", biz.optString("userid"));
        String device = biz.optString("appid", biz.optString("projectId")) + biz.optString("androidId");
        Object out = new JSONObject();
        switch (id) {
            case 20000: out = config(biz); break;
            case 53002: out = history("alipay", biz.optString("weChatUserId")); break;
            case 53004: out = "app_id=" + biz.optString("appid") + "&target_id=" + derive("T", biz.optString("appid")); break;
            case 53006: out = new JSONObject().put("amount", 0); break;
            case 61000: out = modules(biz.optString("appid")); break;
            case 62000: out = new JSONObject().put("appid", biz.optString("appid")).put("channel", biz.optString("channel")); break;
            case 70000: out = new JSONObject().put("puid", derive("P", device)); break;
            case 81000: out = masterInit(biz, device); break;
            case 81002: parents.put(user, biz.optString("parentId"));
                out = new JSONObject().put("userId", user).put("parentId", biz.optString("parentId")); break;
            case 81004: out = new JSONObject().put("userId", user).put("parentId", parents.getOrDefault(user, "")); break;
            case 81006: contributions.merge(user, biz.optInt("contributionValue"), Integer::sum);
                out = contributions.get(user); break;
            case 81008: case 82000: case 82006: case 83000: out = true; break;
            case 82002: out = derive("W", user); break;
            case 82004: withdrawals("cash", user).put(new JSONObject().put("cash", biz.optDouble("cash")).put("time", System.currentTimeMillis()));
                out = true; break;
            case 82008: out = withdrawals("cash", user); break;
            case 83002: out = String.valueOf(contributions.getOrDefault(user, 0)); break;
            case 90000: out = login(biz, device); break;
            case 90004: out = new JSONObject().put("userid", user).put("NUMERIC_CALCULATE", new JSONObject())
                    .put("HONGBAO_SPEED", new JSONArray()); break; // the submit (90002) is channel-key encrypted
            case 90008: case 91002: out = history("weixin", user); break;
            case 91000: case 97002: out = new JSONObject().put("ret", 1); break;
            case 91004: out = new JSONArray().put(new JSONObject().put("projectId", biz.optString("projectId")).put("rate", 100)); break;
            case 93000: case 93006: out = new JSONObject().put("data", encrypt(new JSONObject().put("received", biz.length()))); break;
            case 93004: out = derive("D", device); break;
            case 93008: out = new JSONObject().put("data", encrypt(new JSONObject()
                    .put("assUrl", baseUrl() + "/res/" + biz.optString("projectId") + "/ass")
                    .put("manifestUrl", baseUrl() + "/res/" + biz.optString("projectId") + "/manifest"))); break;
            case 94008: out = new JSONObject().put("sourceType", Math.floorMod(biz.optString("androidid").hashCode(), 2) + 1); break;
            case 94010: out = new JSONObject().put("isAliRiskUser", 0).put("isReyunRiskUser", 0).put("isShumengRiskUser", 0); break;
            case 97000: out = derive("W", device); break;
            case 20002: case 61002: case 70002: case 71000: case 71002: case 94000: case 94012: case 96000: break;
            default: return envelope(id + 1, 404, "unknown action", null);
        }
        return envelope(id + 1, 200, "", out);
    }

    private JSONObject config(JSONObject req) throws Exception {
        String appId = req.optString("appid");
        // unit ids end in the eCPM that the ad network stand-in reports for them
        String[][] units = {{"Banner", "10"}, {"Interstitial", "20"}, {"Interstitial", "45"}, {"RVideo", "30"},
                {"RVideo", "60"}, {"Msg", "15"}, {"Splash", "5"}};
        JSONArray unitArray = new JSONArray();
        for (int i = 0; i < units.length; i++) {
            unitArray.put(new JSONObject().put("unitType", units[i][0]).put("unitId", appId + "_" + units[i][0] + "_" + units[i][1])
                    .put("adSid", "csj_" + i).put("priority", units.length - i).put("dayLimit", 0));
        }
        String[][] positions = {{"banner", "Banner"}, {"interstitial", "Interstitial"}, {"reward_video", "RVideo"}, {"message", "Msg"}, {"splash", "Splash"}};
        JSONArray positionArray = new JSONArray();
        for (String[] p : positions) {
            positionArray.put(new JSONObject().put("name", p[0]).put("unitTypes", new JSONArray().put(p[1]))
                    .put("suppliers", new JSONArray().put("CSJ")).put("suppliersPercent", new JSONArray().put("100"))
                    .put("showModel", 0).put("delayTime", 0).put("dayLimit", 0).put("invlLimit", 0).put("rate", 100)
                    .put("style", 1).put("params", new JSONObject().put("position", p[0]).toString()));
        }
        return new JSONObject().put("status", 1).put("logAble", 1).put("rtStatistics", 1).put("reyunInit", 1).put("bannerUpdateInterval", 30)
                .put("showHb", true).put("suppliers", new JSONArray().put(new JSONObject().put("type", "CSJ")
                        .put("appid", "csj_" + appId).put("appKey", derive("K", appId)).put("units", unitArray)))
                .put("positions", positionArray);
    }

    private JSONObject modules(String appId) throws Exception {
        JSONObject game = new JSONObject().put("id", 1).put("name", "game of " + appId).put("icon", baseUrl() + ICON_PATH).put("type", 300)
                .put("path", baseUrl() + "/games/1").put("pkg", "com.example.game1").put("priority", 1).put("param", "");
        return new JSONObject().put("moduleList", new JSONArray().put(new JSONObject().put("id", 1)
                .put("moduleName", "recommend").put("component", new JSONArray().put(game))));
    }

    private JSONObject masterInit(JSONObject req, String device) throws Exception {
        String userId = req.optString("userId").isEmpty() ? derive("S", device) : req.optString("userId");
        if (!req.optString("code").isEmpty()) {
            parents.putIfAbsent(userId, req.optString("code"));
        }
        JSONObject info = new JSONObject().put("userId", userId).put("openid", derive("o", device))
                .put("nickName", "player_" + userId.substring(userId.length() - 4)).put("image", baseUrl() + "/head/" + userId)
                .put("expEndTime", "").put("createdAt", System.currentTimeMillis());
        return new JSONObject().put("shiTuInfo", info).put("weChatUserId", derive("W", device));
    }

    /** A user id from the device ids; an openid and access token too when a WeChat code is sent. */
    private JSONObject login(JSONObject req, String device) throws Exception {
        JSONObject out = new JSONObject().put("userid", derive("U", device + req.optString("imei")));
        if (!req.optString("code").isEmpty()) {
            String openId = derive("o", device + req.optString("code"));
            accessTokens.put(openId, derive("t", openId));
            out.put("openid", openId).put("access_token", accessTokens.get(openId));
        }
        return out;
    }

    private JSONObject history(String kind, String user) throws Exception {
        return new JSONObject().put("userId", user).put("list", withdrawals(kind, user));
    }

    private JSONArray withdrawals(String kind, String user) {
        return withdrawals.computeIfAbsent(kind + ":" + user, k -> new JSONArray());
    }

    /** Real-name: a submit stores valid (0) or failed (2) by the id card number; a query answers it, -1 if none. */
    private String realName(String path, JSONObject req) throws Exception {
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        String key = req.optString("projectId") + req.optString("androidId");
        if (id == 30000) {
            realNameStatus.put(key, IdCardUtil.isValid(req.optString("idCard")) ? 0 : 2);
        }
        return envelope(id + 1, 200, "", id == 30002
                ? new JSONObject().put("authenticationStatus", realNameStatus.getOrDefault(key, -1)) : null);
    }

    /** Payment: orders are created and stay unpaid. */
    private String payment(String method, JSONObject req) throws Exception {
        int replyId = PAYMENT_REPLIES.getOrDefault(method, 0);
        TreeMap<String, Object> signed = new TreeMap<>();
        for (Iterator<String> it = req.keys(); it.hasNext(); ) {
            String k = it.next();
            signed.put(k, req.get(k));
        }
        JSONArray list = orders.computeIfAbsent(req.optString("projectId") + ":" + req.optString("userId"), k -> new JSONArray());
        JSONObject biz = new JSONObject().put("code", 200).put("msg", "");
        if (replyId == 0) {
            return envelope(0, 404, "unknown payment method", null);
        } else if (replyId == 95003) {
            biz.put("data", new JSONArray().put(new JSONObject().put("paymentWayType", "0").put("paymentWayName", "微信"))
                    .put(new JSONObject().put("paymentWayType", "1").put("paymentWayName", "支付宝"))
                    .put(new JSONObject().put("paymentWayType", "2").put("paymentWayName", "渠道支付")));
        } else if (!SignUtil.sign(signed).equals(req.optString("sign"))) {
            biz.put("code", 400).put("msg", "sign error");
        } else if (replyId == 95001) {
            String tradeNo = "QM" + (++orderSeq) + "_" + req.optString("customTradeNo");
            JSONObject order = new JSONObject().put("qmTradeNo", tradeNo).put("customTradeNo", req.optString("customTradeNo"))
                    .put("amount", req.optInt("amount")).put("desc", req.optString("desc")).put("paid", false);
            list.put(order);
            biz.put("payType", req.optInt("payType")).put("data", order.toString()).put("qmTradeNo", tradeNo)
                    .put("notifyUrl", baseUrl() + "/payment/notify/" + tradeNo);
        } else if (replyId == 95005) {
            biz.put("code", 404).put("msg", "no such order");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("qmTradeNo").equals(req.optString("qmTradeNo"))) {
                    biz.put("code", 402).put("msg", "unpaid");
                }
            }
        } else {
            biz.put("data", list.toString());
        }
        return envelope(replyId, 200, "", biz);
    }

    private String weChatUser(String openId, String token) throws Exception {
        // Tokens stored here never expire and are checked only against the last one issued for the
        // openid, unlike WeChat's real access tokens, which lapse after their expires_in time
        // (7200 seconds).
        if (openId == null || token == null || !token.equals(accessTokens.get(openId))) {
            return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential").toString();
        }
        // This reply carries only openid, nickname and headimgurl, unlike WeChat's user-info
        // service, which also returns fields such as sex, province, city, country, privilege and
        // unionid.
        return new JSONObject().put("openid", openId).put("nickname", "玩家" + openId.substring(openId.length() - 4))
                .put("headimgurl", baseUrl() + "/head/" + openId).toString();
    }

    /** paramValue splits 100 evenly over the groups named in the query (default AB). */
    private static String abConfig(String groups) throws Exception {
        JSONObject split = new JSONObject();
        for (int i = 0; i < groups.length(); i++) {
            split.put(groups.substring(i, i + 1), 100 / groups.length() + (i == groups.length() - 1 ? 100 % groups.length() : 0));
        }
        return new JSONObject().put("paramValue", split.toString()).toString();
    }

    /** Opens an RSA+AES block: the RSA part holds the encoded AES key, which UuidUtil decodes. */
    private static JSONObject decrypt(String data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, ServerKeys.privateKey());
        String encoded = new String(rsa.doFinal(Base64.getDecoder().decode(data.substring(0, 172))), StandardCharsets.UTF_8);
        return new JSONObject(AesUtil.decryptAes(UuidUtil.decodeUuidSegments(encoded), data.substring(172)));
    }

    /** The reverse for replies: a random encoded key, RSA-encrypted with the private key, then the AES text. */
    private static String encrypt(JSONObject json) throws Exception {
        String encoded = UUID.randomUUID().toString().replace("-", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, ServerKeys.privateKey());
        return Base64.getEncoder().encodeToString(rsa.doFinal(encoded.getBytes(StandardCharsets.UTF_8)))
                + AesUtil.encryptAes(UuidUtil.decodeUuidSegments(encoded), json.toString());
    }

    private static String envelope(int actionId, int code, String msg, Object biz) {
        try {
            return new JSONObject().put("actionId", actionId).put("code", code).put("msg", msg).put("biz", biz).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String derive(String prefix, String from) {
        return prefix + Md5Util.md5Upper(from).substring(0, 12);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
