/*
 * Turns a raw response body into a typed response object. parse reads the numeric "actionId" from
 * the body and walks a chain of id comparisons to pick a subclass. It then hands that subclass the
 * same raw string, and the subclass does its own full parse. Most branches accept two neighbouring
 * ids, e.g. 90000 and 90001 both give a LoginHandler. Subclasses fill the shared protected fields
 * actionId, code and msg inside parseBody, and callers read them through the getters once parse
 * returns. Unknown ids and bodies that are not a JSON object both yield null.
 */
package com.obnorex.merge.http.action;

import com.obnorex.merge.http.antiaddiction.AuthenticationStatusResponse;
import com.obnorex.merge.http.antiaddiction.SubmitResponse;
import com.obnorex.merge.http.api.UserQueryResponse;
import com.obnorex.merge.http.api.CashRewardResponse;
import com.obnorex.merge.http.api.ParentInfoResponse;
import com.obnorex.merge.http.api.VideoRewardResponse;
import com.obnorex.merge.http.api.SecureUserResponse;
import com.obnorex.merge.http.api.CashWithdrawResponse;
import com.obnorex.merge.http.api.SettlementResponse;
import com.obnorex.merge.http.api.BindParentResponse;
import com.obnorex.merge.http.api.CodeMsgResponse;
import com.obnorex.merge.http.api.ShiTuInfoResponse;
import com.obnorex.merge.http.api.UnionIdResponse;
import com.obnorex.merge.http.api.UserCheckResponse;
import com.obnorex.merge.http.payment.PayResponse;
import com.obnorex.merge.http.payment.PaymentWayListResponse;
import com.obnorex.merge.http.payment.QueryOrderListResponse;
import com.obnorex.merge.http.payment.QueryOrderByIdResponse;
import com.obnorex.merge.util.JsonUtil;

import org.json.JSONObject;

/**
 * Common parent of every parsed response; parse never returns a plain BaseResponse, only one of
 * the subclasses below.
 */
public class BaseResponse {

    /**
     * Action id echoed in the body; subclasses copy it in parseBody, and it stays 0 in a subclass
     * that never reads it, such as ControlParamResponse.
     */
    protected int actionId;
    /**
     * Status from the body's "code" key, 0 when absent because subclasses read it with optInt;
     * most subclasses read their "biz" payload only when this is 200.
     */
    protected int code;
    /**
     * Starts as an empty string, so getMsg in the subclasses never returns null, even when
     * parseBody did not run or the body had no "msg".
     */
    protected String msg = "";
    private String tag = "";

    // Picks the response class by the body's actionId and lets it parse the body.
    public static BaseResponse parse(String body) {
        // Stays null when the body cannot be turned into a JSON object, so an unreadable body and
        // an unknown id give the same null result.
        BaseResponse baseResponse = null;

        // This parse only picks the class; the chosen subclass parses the original string a second
        // time on its own.
        JSONObject json = JsonUtil.parseJsonObject(body);
        if (json != null) {
            // optInt yields 0 for a missing or non-numeric actionId, and 0 matches no branch
            // below, so such a body ends in the final else.
            int id = json.optInt("actionId");
            // Every branch creates its class, passes the original body string to parseBody and
            // keeps the object. No id is tested in two branches, so reordering them does not
            // change which class is chosen. Ids mostly come in pairs of an even id and the next
            // odd one, e.g. 20000 and 20001 both give a ConfigHandler.
            if (20001 == id
                    || 20000 == id) {
                ConfigHandler handler = new ConfigHandler();
                handler.parseBody(body);
                baseResponse = handler;
            } else if (20003 == id) {
                // Single ids such as 20003, 60001 and 62001 have no paired neighbour, so 20002 or
                // 60000 fall through to null.
                AdPositionLogResponse response = new AdPositionLogResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (60001 == id) {
                CodeResponse response = new CodeResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (61001 == id) {
                ModuleListHandler handler = new ModuleListHandler();
                handler.parseBody(body);
                baseResponse = handler;
            } else if (61003 == id) {
                ModuleLogResponse handler = new ModuleLogResponse();
                handler.parseBody(body);
                baseResponse = handler;
            } else if (62001 == id) {
                // ControlParamResponse takes the whole body string as its value instead of reading
                // fields out of it.
                ControlParamResponse response = new ControlParamResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (90000 == id
                    || 90001 == id) {
                LoginHandler loginHandler = new LoginHandler();
                loginHandler.parseBody(body);
                baseResponse = loginHandler;
            } else if (90002 == id
                    || 90003 == id) {
                GameDataSubmitResponse response = new GameDataSubmitResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (90006 == id
                    || 90007 == id) {
                RetAmountResponse response = new RetAmountResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (90008 == id
                    || 90009 == id) {
                TixianHistoryResponse response = new TixianHistoryResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (91002 == id
                    || 91003 == id) {
                TixianHistoryV2Response response = new TixianHistoryV2Response();
                response.parseBody(body);
                baseResponse = response;
            } else if (91004 == id
                    || 91005 == id) {
                RateControlResponse response = new RateControlResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (94000 == id
                    || 94001 == id) {
                DeviceTokenResponse response = new DeviceTokenResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (94002 == id
                    || 94003 == id) {
                ActivateHandler response = new ActivateHandler();
                response.parseBody(body);
                baseResponse = response;
            } else if (94012 == id
                    || 94013 == id) {
                DeviceRegisterResponse response = new DeviceRegisterResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (94006 == id
                    || 94007 == id) {
                RiskUserResponse response = new RiskUserResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (94010 == id
                    || 94011 == id) {
                RiskChannelResponse response = new RiskChannelResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (94008 == id
                    || 94009 == id) {
                SourceTypeResponse response = new SourceTypeResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (95003 == id) {
                // The payment ids are the single odd values 95001, 95003, 95005 and 95007, tested
                // here out of numeric order; the even ids between them map to nothing.
                PaymentWayListResponse response = new PaymentWayListResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (95001 == id) {
                PayResponse response = new PayResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (95005 == id) {
                QueryOrderByIdResponse response = new QueryOrderByIdResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (95007 == id) {
                QueryOrderListResponse response = new QueryOrderListResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (30000 == id
                    || 30001 == id) {
                // 30000 to 30003 go to the two classes from the anti-addiction package.
                SubmitResponse response = new SubmitResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (30002 == id
                    || 30003 == id) {
                AuthenticationStatusResponse response = new AuthenticationStatusResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (55001 == id
                    || 55000 == id) {
                GameDataSubmitResponse response = new GameDataSubmitResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (90005 == id
                    || 90004 == id) {
                GameInfoResponse response = new GameInfoResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (70000 == id
                    || 70001 == id) {
                PuidResponse response = new PuidResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (71002 == id
                    || 71003 == id) {
                GameTimeResponse response = new GameTimeResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (70002 == id
                    || 70003 == id) {
                SimpleResponse response = new SimpleResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (71000 == id
                    || 71001 == id) {
                LevelClearResponse response = new LevelClearResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (80000 == id
                    || 80001 == id) {
                HongbaoAmountResponse response = new HongbaoAmountResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (80002 == id
                    || 80003 == id) {
                AmountResponse response = new AmountResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (54002 == id
                    || 54003 == id) {
                RetResponse response = new RetResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (53002 == id
                    || 53003 == id) {
                AlipayTixianHistoryResponse response = new AlipayTixianHistoryResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (53004 == id
                    || 53005 == id) {
                BizStringResponse response = new BizStringResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (53006 == id
                    || 53007 == id) {
                AmountResponse response = new AmountResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (91000 == id
                    || 91001 == id) {
                RetResponse response = new RetResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (93000 == id
                    || 93001 == id) {
                RealtimeDataResponse response = new RealtimeDataResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (93004 == id
                    || 93005 == id) {
                BizStringResponse response = new BizStringResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (97000 == id
                    || 97001 == id) {
                // 97000 to 97003 split in two: the lower pair goes to BizSaveResponse, the upper
                // pair, which holds DeviceInfoRequest's 97002, goes to DeviceInfoResponse.
                BizSaveResponse response = new BizSaveResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (97002 == id
                    || 97003 == id) {
                DeviceInfoResponse response = new DeviceInfoResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (93006 == id
                    || 93007 == id) {
                // 93000/93001 and 93004 to 93009 are covered in these branches, but 93002 and
                // 93003 match none and give null.
                SubmitConditionHandler response = new SubmitConditionHandler();
                response.parseBody(body);
                baseResponse = response;
            } else if (93008 == id
                    || 93009 == id) {
                DynamicResponse response = new DynamicResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (81001 == id
                    || 81000 == id) {
                ShiTuInfoResponse response = new ShiTuInfoResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (81002 == id
                    || 81003 == id) {
                BindParentResponse response = new BindParentResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (81004 == id
                    || 81005 == id) {
                ParentInfoResponse response = new ParentInfoResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (81006 == id
                    || 81007 == id) {
                VideoRewardResponse response = new VideoRewardResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (81008 == id
                    || 81009 == id) {
                SecureUserResponse response = new SecureUserResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (82000 == id
                    || 82001 == id) {
                SettlementResponse response = new SettlementResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (82002 == id
                    || 82003 == id) {
                UnionIdResponse response = new UnionIdResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (82004 == id
                    || 82005 == id) {
                CashWithdrawResponse response = new CashWithdrawResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (82006 == id
                    || 82007 == id) {
                CashRewardResponse response = new CashRewardResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (82008 == id
                    || 82009 == id) {
                UserQueryResponse response = new UserQueryResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (83000 == id
                    || 83001 == id) {
                CodeMsgResponse response = new CodeMsgResponse();
                response.parseBody(body);
                baseResponse = response;
            } else if (83002 == id
                    || 83003 == id) {
                UserCheckResponse response = new UserCheckResponse();
                response.parseBody(body);
                baseResponse = response;
            } else {
                // Any id not listed, including 0 from a missing key, gives null, so callers must
                // check the result before casting it or reading from it.
                baseResponse = null;
            }
        }

        return baseResponse;
    }

    /**
     * Does nothing here, so a plain BaseResponse keeps actionId 0, code 0 and an empty msg. Each
     * subclass overrides it to read its own fields, and parse calls it once, straight after
     * construction.
     */
    public void parseBody(String body) {

    }

    /**
     * Final, so every subclass reports exactly the id its parseBody stored.
     */
    public final int getActionId() {
        return actionId;
    }

    /**
     * Gives the raw status; 200 is the value the subclasses treat as success before reading "biz".
     */
    public int getCode() {
        return code;
    }
}
