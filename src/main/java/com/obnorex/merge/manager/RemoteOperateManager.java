/*
 * Sends the SDK's server requests and turns their replies into state changes and callbacks. Each
 * upload or query method builds a request object, fills its fields and hands it to submitTask or
 * submitTaskAsync. Those wrap the request in a task and queue it on TaskManager's shared executor.
 * Replies come back through handleResponse, which routes on the reply's action id to AdManager,
 * AdOperateManager, MasterCallbackManager or PrefsStore. initConfig loads ad configuration from
 * cached or bundled JSON into AdManager. Login replies continue on extra threads for the Alipay
 * authorization and the WeChat profile lookup, and those steps share the loginUserId field.
 */
package com.obnorex.merge.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.obnorex.merge.alipay.AliPayAuthResult;
import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.c.AgentConfig;
import com.obnorex.merge.task.AsyncTask;
import com.obnorex.merge.task.SyncTask;
import com.obnorex.merge.task.TaskManager;
import com.obnorex.merge.http.HttpRequest;
import com.obnorex.merge.http.ServerClient;
import com.obnorex.merge.http.api.UserQueryResponse;
import com.obnorex.merge.http.api.BindParentRequest;
import com.obnorex.merge.http.api.SecureUserResponse;
import com.obnorex.merge.http.api.CashWithdrawResponse;
import com.obnorex.merge.http.api.CashRewardResponse;
import com.obnorex.merge.http.api.VideoRewardResponse;
import com.obnorex.merge.http.api.ParentInfoResponse;
import com.obnorex.merge.http.api.CashRewardRequest;
import com.obnorex.merge.http.api.CashWithdrawRequest;
import com.obnorex.merge.http.api.CodeMsgResponse;
import com.obnorex.merge.http.api.DeviceInitRequest;
import com.obnorex.merge.http.api.SettlementResponse;
import com.obnorex.merge.http.api.BindParentResponse;
import com.obnorex.merge.http.api.ParentInfoRequest;
import com.obnorex.merge.http.api.PaymentRequest;
import com.obnorex.merge.http.api.SecureUserRequest;
import com.obnorex.merge.http.api.SettlementRequest;
import com.obnorex.merge.http.api.ShiTuInfoResponse;
import com.obnorex.merge.http.api.UnionIdResponse;
import com.obnorex.merge.http.api.UserCheckResponse;
import com.obnorex.merge.http.api.UnionIdRequest;
import com.obnorex.merge.http.api.UserCheckRequest;
import com.obnorex.merge.http.api.UserQueryRequest;
import com.obnorex.merge.http.api.VideoRewardRequest;
import com.obnorex.merge.http.action.AdPositionLogRequest;
import com.obnorex.merge.http.action.AmountResponse;
import com.obnorex.merge.http.action.HongbaoAmountResponse;
import com.obnorex.merge.http.action.SourceTypeRequest;
import com.obnorex.merge.http.action.LoginRequest;
import com.obnorex.merge.http.action.AlipayAuthInfoRequest;
import com.obnorex.merge.http.action.AppInfoRequest;
import com.obnorex.merge.http.action.BaseRequest;
import com.obnorex.merge.http.action.BaseResponse;
import com.obnorex.merge.http.action.RateControlResponse;
import com.obnorex.merge.http.action.TixianHistoryV2Response;
import com.obnorex.merge.http.action.AlipayTixianHistoryResponse;
import com.obnorex.merge.http.action.TixianHistoryResponse;
import com.obnorex.merge.http.action.BizStringResponse;
import com.obnorex.merge.http.action.AlipayTixianRequest;
import com.obnorex.merge.http.action.ConditionQueryRequest;
import com.obnorex.merge.http.action.DataStatRequest;
import com.obnorex.merge.http.action.DeviceIdRequest;
import com.obnorex.merge.http.action.DeviceRegisterRequest;
import com.obnorex.merge.http.action.DeviceTokenRequest;
import com.obnorex.merge.http.action.DynamicResponse;
import com.obnorex.merge.http.action.EncryptedInfoRequest;
import com.obnorex.merge.http.action.EventRequest;
import com.obnorex.merge.http.action.GameDataSubmitRequest;
import com.obnorex.merge.http.action.GameInfoResponse;
import com.obnorex.merge.http.action.GameTimeRequest;
import com.obnorex.merge.http.action.ControlParamRequest;
import com.obnorex.merge.http.action.LevelClearRequest;
import com.obnorex.merge.http.action.LoginHandler;
import com.obnorex.merge.http.action.LevelClearResponse;
import com.obnorex.merge.http.action.GameTimeResponse;
import com.obnorex.merge.http.action.ModuleListRequest;
import com.obnorex.merge.http.action.ModuleLogRequest;
import com.obnorex.merge.http.action.RateControlRequest;
import com.obnorex.merge.http.action.PuidRequest;
import com.obnorex.merge.http.action.PuidResponse;
import com.obnorex.merge.http.action.RetAmountResponse;
import com.obnorex.merge.http.action.RetResponse;
import com.obnorex.merge.http.action.GameDataSubmitResponse;
import com.obnorex.merge.http.action.RoleRequest;
import com.obnorex.merge.http.action.SimpleResponse;
import com.obnorex.merge.http.action.RiskChannelResponse;
import com.obnorex.merge.http.action.SourceTypeResponse;
import com.obnorex.merge.http.action.TixianHistoryRequest;
import com.obnorex.merge.http.action.TixianHistoryV2Request;
import com.obnorex.merge.http.action.WeixinTixianRequest;
import com.obnorex.merge.http.action.WeChatUserIdRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationLoginRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationLogoutRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationQueryRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationRequest;
import com.obnorex.merge.http.antiaddiction.AuthenticationStatusResponse;
import com.obnorex.merge.http.payment.PaymentWayListRequest;
import com.obnorex.merge.http.payment.QueryOrderByIdRequest;
import com.obnorex.merge.http.payment.QueryOrderListRequest;
import com.obnorex.merge.http.payment.UnifiedOrderRequest;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through getInstance as a single shared object. Most methods are static; the instance is
 * needed only by the reply handling, the two login follow-ups and the loginUserId field they share.
 */
public final class RemoteOperateManager {

	/**
	 * Holds the user id from the last successful login reply (action 90000 or 90001). It is
	 * written on the reply path and read later on the main thread inside the WeChat profile
	 * callback, so the success callback there can carry it.
	 */
	private String loginUserId="";
	/**
	 * Stays null until the first getInstance call creates the object.
	 */
	private static RemoteOperateManager instance = null;

	private RemoteOperateManager() {
	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot each see null and build
	 * separate instances.
	 */
	public static synchronized RemoteOperateManager getInstance() { 
        if (instance == null) { 
            instance = new RemoteOperateManager(); 
        } 
        return instance; 
    }
	
	/**
	 * Wraps the request in AsyncTask and queues it on the same executor that submitTask uses; the
	 * two helpers differ only in the task class. Any Throwable while building or queuing is
	 * printed and dropped, so that request is then lost and no callback fires. The real-name and
	 * payment methods use this helper.
	 */
	private static void submitTaskAsync(BaseRequest requestInfo) {
		try {
			TaskManager.execute(TaskManager.getInstance().executor, new AsyncTask(requestInfo));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as submitTaskAsync, but the request is wrapped in SyncTask; nearly every upload method
	 * uses this one.
	 */
	public static void submitTask(BaseRequest requestInfo) {
		try {
			TaskManager.execute(TaskManager.getInstance().executor, new SyncTask(requestInfo));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Entry point for server replies. Catching Throwable means a reply whose class does not match
	 * the cast in its branch, or a callback that throws, is printed and ends handling for that
	 * reply with no further callback.
	 */
	public final void handleResponse(BaseResponse responseInfo) {
		try {
			dispatchResponse(responseInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}	
	}

	/**
	 * 处理响应码
	 * @param responseInfo
	 */
	private void dispatchResponse(final BaseResponse responseInfo) {
		// A null reply is ignored and no callback fires.
		if (responseInfo == null) {
			return;
		}
		
		// Routes by action id, mostly in pairs that share one branch. Most branches act only on
		// code 200; failure branches pass the reply's code or message to the matching callback.
		// Ids not listed fall off the end of the chain and are ignored.
		int action = responseInfo.getActionId();
		if (20001 == action) {
			// Only a 200 reply resets the first-active flag and then starts AdManager's delayed
			// tasks. Any other code leaves both untouched.
			if (responseInfo.getCode() == 200) {
				PrefsStore.resetFirstActive(SdkInfo.getActivity());
				AdManager.getInstance().initDelayedTasks();
			}
			return;
		}else if (20003 == action) {
			if (responseInfo.getCode() == 200) {
				// AdOperateManager is cleared only after a 200 reply; on any other code its state
				// is left as it was.
				AdOperateManager.getInstance().clear();
			}
			return;
		}else if (60001 == action) {
			// PrefsStore.resetRewardHbAmount runs only on a 200 reply.
			if (responseInfo.getCode() == 200) {
				PrefsStore.resetRewardHbAmount();
			}
			return;
		}else if (61003 == action) {
			// AdOperateManager's recommend-log state is cleared only on 200. A failed reply leaves
			// it untouched, so a later uploadRecommendLogs still finds whatever entries are held.
			if (responseInfo.getCode() == 200) {
				AdOperateManager.getInstance().clearRecommendLog();
			}
			return;
		}else if (90000 == action || 90001 == action) {
			// The user id is stored in openId before anything else because the profile callback
			// reads it later. When the reply carries both a WeChat openId and an access token, the
			// success callback waits for the profile lookup. Otherwise success fires at once, with
			// an empty nickname and head URL, the stored user id and the reply's message.
			if (responseInfo.getCode() == 200) {
				LoginHandler loginResponse = (LoginHandler) responseInfo;
				loginUserId = loginResponse.userId;
				if(!TextUtils.isEmpty(loginResponse.openId) && !TextUtils.isEmpty(loginResponse.accessToken)){
					fetchWeChatUserInfo(loginResponse.accessToken, loginResponse.openId);
				}else{
					AdManager.getInstance().onWeixinLoginResult(true, "","",loginUserId,responseInfo.getCode(),loginResponse.getMessage());
				}
			}else{
				// Any non-200 login reply reports failure with empty ids, the reply code and its
				// message.
				LoginHandler loginResponse = (LoginHandler) responseInfo;
				AdManager.getInstance().onWeixinLoginResult(false, "","","",responseInfo.getCode(),loginResponse.getMessage());
			}
			return;
		}else if (90002 == action || 90003 == action) {
			if (responseInfo.getCode() == 200) {
				GameDataSubmitResponse submitResponse=(GameDataSubmitResponse)responseInfo;
				// For a 200 reply, ret 1 is success and any other ret value becomes the failure
				// code. For example, code 200 with ret 3 gives onSubmitResult(false, 3, msg). A
				// non-200 reply passes the reply code instead, so code 500 gives
				// onSubmitResult(false, 500, msg).
				if (submitResponse.ret == 1) {
					AdManager.getInstance().onSubmitResult(true, 1, submitResponse.getMsg());
				} else {
					AdManager.getInstance().onSubmitResult(false, submitResponse.ret, submitResponse.getMsg());
				}
			}else{
				GameDataSubmitResponse submitResponse=(GameDataSubmitResponse)responseInfo;
				AdManager.getInstance().onSubmitResult(false, responseInfo.getCode(), submitResponse.getMsg());
			}
			return;
		}else if (90006 == action || 90007 == action) {
			if (responseInfo.getCode() == 200) {
				RetAmountResponse retAmountResponse=(RetAmountResponse)responseInfo;
				// After the success callback, the stored withdrawal count goes up by one, the
				// amount (cast to float) is added to the stored total, and uploadTixianAmount reports the
				// same amount. For example, amount 0.3 adds 0.3 and sends txAmount 0.3. Unlike the
				// 90002 pair, both failure paths pass ret rather than the reply code.
				if (retAmountResponse.ret == 1) {
					AdManager.getInstance().onTixianResult(true, retAmountResponse.ret, retAmountResponse.getMsg());
					PrefsStore.incrementTxcount(SdkInfo.getActivity());
					PrefsStore.addTxamount(SdkInfo.getActivity(), (float) retAmountResponse.amount);
					uploadTixianAmount((float) retAmountResponse.amount);
				} else {
					AdManager.getInstance().onTixianResult(false, retAmountResponse.ret, retAmountResponse.getMsg());
				}
			}else{
				RetAmountResponse retAmountResponse=(RetAmountResponse)responseInfo;
				AdManager.getInstance().onTixianResult(false, retAmountResponse.ret, retAmountResponse.getMsg());
			}
			return;
		}else if (90008 == action || 90009 == action) {
			if (responseInfo.getCode() == 200) {
				TixianHistoryResponse historyResponse=(TixianHistoryResponse)responseInfo;
				// Success passes bizJson and failure passes the message, through the same
				// callback; the boolean tells the listener which one arrived.
				AdManager.getInstance().onTixianHistoryResult(true, historyResponse.bizJson);
			}else{
				TixianHistoryResponse historyResponse=(TixianHistoryResponse)responseInfo;
				AdManager.getInstance().onTixianHistoryResult(false, historyResponse.getMsg());
			}
			return;
		}else if (91002 == action || 91003 == action) {
			if (responseInfo.getCode() == 200) {
				TixianHistoryV2Response historyV2Response=(TixianHistoryV2Response)responseInfo;
				// Same shape as the 90008 pair, but it uses TixianHistoryV2Response and the alternate
				// history callback.
				AdManager.getInstance().onTixianHistoryV2Result(true, historyV2Response.bizJson);
			}else{
				TixianHistoryV2Response historyV2Response=(TixianHistoryV2Response)responseInfo;
				AdManager.getInstance().onTixianHistoryV2Result(false, historyV2Response.getMsg());
			}
			return;
		}else if (91004 == action || 91005 == action) {
			if (responseInfo.getCode() == 200) {
				RateControlResponse rateControlResponse=(RateControlResponse)responseInfo;
				// Success passes the array with code 0; failure passes the message together with
				// the reply code.
				AdManager.getInstance().onRateControlResult(true, rateControlResponse.bizArray,0);
			}else{
				RateControlResponse rateControlResponse=(RateControlResponse)responseInfo;
				AdManager.getInstance().onRateControlResult(false, rateControlResponse.getMsg(), rateControlResponse.getCode());
			}
			return;
		}else if (94006 == action || 94007 == action) {
			// Nothing happens for this pair with any code: a 200 reply returns here, and any other
			// reply falls through past the chain and the method ends.
			if (responseInfo.getCode() == 200) {
				return;
			}
		}else if (94010 == action || 94011 == action) {
			if (responseInfo.getCode() == 200) {
				// The three ints are forwarded in their order. A non-200 reply gives no callback
				// at all.
				RiskChannelResponse riskResponse = (RiskChannelResponse) responseInfo;
				AdManager.getInstance().onRiskFlagsResult(riskResponse.aliRiskFlag, riskResponse.reyunRiskFlag, riskResponse.shumengRiskFlag);
			}
			return;
		}else if (94008 == action || 94009 == action) {
			if (responseInfo.getCode() == 200) {
				AdManager.getInstance().onNaturalUserResult(((SourceTypeResponse) responseInfo).sourceType);
			}
			return;
		}else if (30002 == action || 30003 == action) {
			if (responseInfo.getCode() == 200) {
				// Only a 200 reply delivers a status; on other codes listeners get no call and
				// keep whatever status they last received.
				AdManager.onAuthenticationStatus(((AuthenticationStatusResponse) responseInfo).authenticationStatus);
			}
			return;
		}else if (55001 == action || 55000 == action) {
			// Replies for this pair are consumed without any effect, whatever their code.
			return;
		}else if (90004 == action || 90005 == action) {
			if (responseInfo.getCode() == 200) {
				GameInfoResponse gameInfoResponse=(GameInfoResponse)responseInfo;
				// Success passes code 0 and an empty message; failure passes the reply code and
				// its message.
				AdManager.getInstance().onGameInfoResult(true, gameInfoResponse.gameInfo,0,"");
			}else{
				GameInfoResponse errorResponse=(GameInfoResponse)responseInfo;
				AdManager.getInstance().onGameInfoResult(false, "",responseInfo.getCode(), errorResponse.getMsg());
			}
			return;
		}else if (70000 == action || 70001 == action) {
			if (responseInfo.getCode() == 200) {
				// The four pairs from 70000 to 71003 only log. Code 200 logs the action id, and
				// any other code logs the reply's message at error level; each branch casts to its
				// own reply class.
				LogInfo.info(action + " 200");
			} else {
				LogInfo.error(((PuidResponse) responseInfo).getMsg());
			}
			return;
		} else if (71002 == action || 71003 == action) {
			if (responseInfo.getCode() == 200) {
				LogInfo.info(action + " 200");
			} else {
				LogInfo.error(((GameTimeResponse) responseInfo).getMsg());
			}
			return;
		} else if (70002 == action || 70003 == action) {
			if (responseInfo.getCode() == 200) {
				LogInfo.info(action + " 200");
			} else {
				LogInfo.error(((SimpleResponse) responseInfo).getMsg());
			}
			return;
		} else if (71000 == action || 71001 == action) {
			if (responseInfo.getCode() == 200) {
				LogInfo.info(action + " 200");
			} else {
				LogInfo.error(((LevelClearResponse) responseInfo).getMsg());
			}
			return;
		} else if (80002 == action || 80003 == action) {
			if (responseInfo.getCode() == 200) {
				AmountResponse amountResponse=(AmountResponse)responseInfo;
				// Success passes the amount with code 1 and the reply message. Failure passes 0.0
				// with the reply code, so listeners should read the amount only when the boolean
				// is true.
				AdManager.getInstance().onHongbaoResult(true, amountResponse.amount,1,amountResponse.getMessage());
			} else {
				AmountResponse amountResponse=(AmountResponse)responseInfo;
				AdManager.getInstance().onHongbaoResult(false, 0.0F,responseInfo.getCode(),amountResponse.getMessage());
			}
			return;
		} else if (80000 == action || 80001 == action) {
			if (responseInfo.getCode() == 200) {
				HongbaoAmountResponse amountResponse=(HongbaoAmountResponse)responseInfo;
				// Same shape as the 80002 pair, but it uses HongbaoAmountResponse, getMsg and the
				// alternate callback.
				AdManager.getInstance().onHongbaoAltResult(true, amountResponse.amount,1,amountResponse.getMsg());
			} else {
				HongbaoAmountResponse amountResponse=(HongbaoAmountResponse)responseInfo;
				AdManager.getInstance().onHongbaoAltResult(false, 0.0F,responseInfo.getCode(),amountResponse.getMsg());
			}
			return;
		} else if (54002 == action || 54003 == action) {
			if (responseInfo.getCode() == 200) {
				RetResponse retResponse=(RetResponse)responseInfo;
				// The boolean follows ret == 1, and ret is passed as the code on every path,
				// including a non-200 reply.
				if (retResponse.ret == 1) {
					AdManager.getInstance().onAlipayTixianResult(true, retResponse.ret, retResponse.getMessage());
				} else {
					AdManager.getInstance().onAlipayTixianResult(false, retResponse.ret, retResponse.getMessage());
				}
			}else{
				RetResponse retResponse=(RetResponse)responseInfo;
				AdManager.getInstance().onAlipayTixianResult(false, retResponse.ret, retResponse.getMessage());
			}
			return;
		} else if (53002 == action || 53003 == action) {
			if (responseInfo.getCode() == 200) {
				AlipayTixianHistoryResponse alipayHistoryResponse=(AlipayTixianHistoryResponse)responseInfo;
				// Success passes bizJson and failure passes the message, through the same Alipay
				// withdrawal-history callback.
				AdManager.getInstance().onAlipayTixianHistoryResult(true, alipayHistoryResponse.bizJson);
			}else{
				AlipayTixianHistoryResponse alipayHistoryResponse=(AlipayTixianHistoryResponse)responseInfo;
				AdManager.getInstance().onAlipayTixianHistoryResult(false, alipayHistoryResponse.getMessage());
			}
			return;
		} else if (53004 == action || 53005 == action) {
			if (responseInfo.getCode() == 200) {
				BizStringResponse bizStringResponse=(BizStringResponse)responseInfo;
				// No callback fires here on success. The biz string is the authorization info for
				// fetchAliUserId, which reports through onAlipayLoginResult once the Alipay
				// authorization finishes on its own thread.
				fetchAliUserId(bizStringResponse.biz);
			}else{
				BizStringResponse bizStringResponse=(BizStringResponse)responseInfo;
				AdManager.getInstance().onAlipayLoginResult(false, "", responseInfo.getCode(), bizStringResponse.getMessage());
			}
			return;
		} else if (53006 == action || 53007 == action) {
			// Nothing happens for this pair with any code: the early return and the fall-through
			// both end the method.
			if (responseInfo.getCode() != 200) {
				return;
			}
		} else if (91001 == action) {
			if (responseInfo.getCode() == 200) {
				// The stored reward-video count is reset only on 200.
				PrefsStore.resetRewardVideoAdCt(SdkInfo.getActivity());
			}
			return;
		} else if (97002 == action || 97003 == action) {
			// Runs for every reply code of this pair, not only 200.
			AdManager.getInstance().reportInstallOnce();
			return;
		} else if (61001 == action) {
			if (responseInfo.getCode() == 200) {
				AdManager.getInstance().notifyRecommendSuccess();
			}
			return;
		} else if (93009 == action) {
			// The cast comes before the code check, so the reply has to be a DynamicResponse even
			// on failure. Success passes the download URL with code 200.
			DynamicResponse response = (DynamicResponse) responseInfo;
			if (responseInfo.getCode() == 200) {
				AdManager.getInstance().onRedConfigResult(true, 200,response.getDownloadUrl());
			} else {
				AdManager.getInstance().onRedConfigResult(false, responseInfo.getCode(), response.getMsg());
			}
			return;
		} else if (81001 == action || 81000 == action) {
			if (responseInfo.getCode() == 200) {
				ShiTuInfoResponse response = (ShiTuInfoResponse) responseInfo;
				// The MasterCallbackManager branches share one rule: a 200 reply still counts as
				// failure when its message is non-empty and not "200". For example, code 200 with
				// message "" or "200" dispatches success with shiTuJson, while code 200 with any
				// other text dispatches failure with that text.
				if (!"".equals(response.getMessage()) && !"200".equals(response.getMessage())) {
					MasterCallbackManager.getInstance().dispatchDeviceInit(false, response.getCode(), response.getMessage());
				} else {
					MasterCallbackManager.getInstance().dispatchDeviceInit(true, response.getCode(), response.shiTuJson);
				}
			} else {
				ShiTuInfoResponse response = (ShiTuInfoResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchDeviceInit(false, response.getCode(), response.getMessage());
			}
			return;
		} else if (81002 == action || 81003 == action) {
			if (responseInfo.getCode() == 200) {
				BindParentResponse response = (BindParentResponse) responseInfo;
				// Same rule as above; on success the payload is the reply's bizObject.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchBindParent(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchBindParent(true, response.getCode(), response.bizObject);
				}
			} else {
				BindParentResponse response = (BindParentResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchBindParent(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (81004 == action || 81005 == action) {
			if (responseInfo.getCode() == 200) {
				ParentInfoResponse response = (ParentInfoResponse) responseInfo;
				// Same rule; on success the payload is bizString, and the message is checked with
				// getMessage.
				if (!"".equals(response.getMessage()) && !"200".equals(response.getMessage())) {
					MasterCallbackManager.getInstance().dispatchParentInfo(false, response.getCode(), response.getMessage());
				} else {
					MasterCallbackManager.getInstance().dispatchParentInfo(true, response.getCode(), response.bizString);
				}
			} else {
				ParentInfoResponse response = (ParentInfoResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchParentInfo(false, response.getCode(), response.getMessage());
			}
			return;
		} else if (81006 == action || 81007 == action) {
			if (responseInfo.getCode() == 200) {
				VideoRewardResponse response = (VideoRewardResponse) responseInfo;
				// Same rule; on success the payload is getBizString from the VideoRewardResponse.
				if (!"".equals(response.getMessage()) && !"200".equals(response.getMessage())) {
					MasterCallbackManager.getInstance().dispatchVideoReward(false, response.getCode(), response.getMessage());
				} else {
					MasterCallbackManager.getInstance().dispatchVideoReward(true, response.getCode(), response.getBizString());
				}
			} else {
				VideoRewardResponse response = (VideoRewardResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchVideoReward(false, response.getCode(), response.getMessage());
			}
			return;
		} else if (81008 == action || 81009 == action) {
			if (responseInfo.getCode() == 200) {
				SecureUserResponse response = (SecureUserResponse) responseInfo;
				// On both outcomes the payload is the message itself, so the boolean is the only
				// difference listeners can use.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchSecureUser(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchSecureUser(true, response.getCode(), response.getMsg());
				}
			} else {
				SecureUserResponse response = (SecureUserResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchSecureUser(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (82000 == action || 82001 == action) {
			if (responseInfo.getCode() == 200) {
				SettlementResponse response = (SettlementResponse) responseInfo;
				// Same as the 81008 pair: only the boolean differs, and the message is passed
				// either way.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchSettlement(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchSettlement(true, response.getCode(), response.getMsg());
				}
			} else {
				SettlementResponse response = (SettlementResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchSettlement(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (82002 == action || 82003 == action) {
			if (responseInfo.getCode() == 200) {
				UnionIdResponse response = (UnionIdResponse) responseInfo;
				// On success the payload is bizValue; otherwise it is the message.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchUnionId(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchUnionId(true, response.getCode(), response.bizValue);
				}
			} else {
				UnionIdResponse response = (UnionIdResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchUnionId(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (82004 == action || 82005 == action) {
			if (responseInfo.getCode() == 200) {
				CashWithdrawResponse response = (CashWithdrawResponse) responseInfo;
				// Both outcomes pass the message; only the boolean carries the result.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchCashWithdraw(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchCashWithdraw(true, response.getCode(), response.getMsg());
				}
			} else {
				CashWithdrawResponse response = (CashWithdrawResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchCashWithdraw(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (82006 == action || 82007 == action) {
			if (responseInfo.getCode() == 200) {
				CashRewardResponse response = (CashRewardResponse) responseInfo;
				// Both outcomes pass getMessage; only the boolean carries the result.
				if (!"".equals(response.getMessage()) && !"200".equals(response.getMessage())) {
					MasterCallbackManager.getInstance().dispatchCashReward(false, response.getCode(), response.getMessage());
				} else {
					MasterCallbackManager.getInstance().dispatchCashReward(true, response.getCode(), response.getMessage());
				}
			} else {
				CashRewardResponse response = (CashRewardResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchCashReward(false, response.getCode(), response.getMessage());
			}
			return;
		} else if (82008 == action || 82009 == action) {
			if (responseInfo.getCode() == 200) {
				UserQueryResponse response = (UserQueryResponse) responseInfo;
				// On success the payload is bizData from the UserQueryResponse.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchUserInfo(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchUserInfo(true, response.getCode(), response.bizData);
				}
			} else {
				UserQueryResponse response = (UserQueryResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchUserInfo(false, response.getCode(), response.getMsg());
			}
			return;
		} else if (83000 == action || 83001 == action) {
			if (responseInfo.getCode() == 200) {
				CodeMsgResponse response = (CodeMsgResponse) responseInfo;
				// The public field successMsg is used both for the check and as the payload, rather than
				// getMsg.
				if (!"".equals(response.successMsg) && !"200".equals(response.successMsg)) {
					MasterCallbackManager.getInstance().dispatchPayment(false, response.getCode(), response.successMsg);
				} else {
					MasterCallbackManager.getInstance().dispatchPayment(true, response.getCode(), response.successMsg);
				}
			} else {
				CodeMsgResponse response = (CodeMsgResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchPayment(false, response.getCode(), response.successMsg);
			}
			return;
		} else if (83002 == action || 83003 == action) {
			if (responseInfo.getCode() == 200) {
				UserCheckResponse response = (UserCheckResponse) responseInfo;
				// On success the payload is bizString; otherwise it is the message.
				if (!"".equals(response.getMsg()) && !"200".equals(response.getMsg())) {
					MasterCallbackManager.getInstance().dispatchUserData(false, response.getCode(), response.getMsg());
				} else {
					MasterCallbackManager.getInstance().dispatchUserData(true, response.getCode(), response.bizString);
				}
			} else {
				UserCheckResponse response = (UserCheckResponse) responseInfo;
				MasterCallbackManager.getInstance().dispatchUserData(false, response.getCode(), response.getMsg());
			}
			return;
		}
	}

	/**
	 * Applies ad configuration to AdManager, then always queues an AppInfoRequest. The cached
	 * source in PrefsStore is used first, and the bundled asset defaultSource.txt only when the
	 * cache is empty. Nothing is applied if both are empty, if the code is not 200 or if "biz" is
	 * missing.
	 */
	public static void initConfig() {
		try{
			ServerClient serverClient = new ServerClient();
			String text = PrefsStore.getAdDataSource(SdkInfo.getActivity());
			LogInfo.info("init without cache:" + text);
			// An empty cache, for example on first launch before any source has been stored, falls
			// back to the asset text.
			if(TextUtils.isEmpty(text)){
				text = serverClient.readAsset("defaultSource.txt");
				LogInfo.info("init without default:" + text);
			}
			if(!TextUtils.isEmpty(text)){
				try {
					JSONObject jsonObject = new JSONObject(text);
					// optInt gives 0 when "code" is absent, so text without a code field is
					// treated as a failure and ignored.
					if(jsonObject.optInt("code") == 200){
						JSONObject adConfigObject = jsonObject.optJSONObject("biz");
						if(adConfigObject != null){
							// Keys read without a default become 0 (or false) when they are
							// missing. Keys read with a second argument use that value instead: a
							// missing "arpu" gives 1500 and a missing "hbBaseNum" gives 30. Field
							// names here differ from the JSON keys, so each line is the only
							// record of which key feeds which field.
							AdManager.getInstance().adMode = adConfigObject.optInt("status");
							AdManager.getInstance().videoIntervalSec = adConfigObject.optInt("videoLimitInterval");
							AdManager.getInstance().interstitialIntervalSec = adConfigObject.optInt("interstitialLimitInterval");
							AdManager.getInstance().splashIntervalSec = adConfigObject.optInt("splashLimitInterval");
							AdManager.getInstance().setBannerUpdateInterval(adConfigObject.optInt("bannerUpdateInterval"));
							AdManager.getInstance().canShowHb = adConfigObject.optBoolean("showHb");

							AdManager.getInstance().logEnabled = adConfigObject.optInt("logAble");
							AdManager.getInstance().rtStatistics = adConfigObject.optInt("rtStatistics");
							AdManager.getInstance().setReyunInitState(adConfigObject.optInt("reyunInit"));
							AdManager.getInstance().initVideoCount = adConfigObject.optInt("initVideoCount");
							AdManager.getInstance().videoCountThreshold = adConfigObject.optInt("videoCount");
							AdManager.getInstance().videoCount2Threshold = adConfigObject.optInt("videoCount2");
							AdManager.getInstance().ecpm1Threshold = adConfigObject.optInt("ecpm1");
							AdManager.getInstance().ecpm3Threshold = adConfigObject.optInt("ecpm3");
							AdManager.getInstance().arpuThreshold = adConfigObject.optInt("arpu",1500);
							AdManager.getInstance().dynamicBaseEcpm = adConfigObject.optInt("hbBaseNum",30);
							AdManager.getInstance().reyunEnabled = adConfigObject.optInt("reyunSwitch",1);
							AdManager.getInstance().adSwitch = adConfigObject.optInt("adSwitch",1);
							AdManager.getInstance().reyunRiskEnabled = adConfigObject.optInt("reyunRiskSwitch",0);
							AdManager.getInstance().aliyunEnabled = adConfigObject.optInt("aliyunSwitch",0);
							AdManager.getInstance().shumengEnabled = adConfigObject.optInt("shumengRiskSwitch",0);
							AdManager.getInstance().riskType = adConfigObject.optInt("riskType",2);
							AdManager.getInstance().event8 = adConfigObject.optInt("event8",1000);
							AdManager.getInstance().notRealName = adConfigObject.optInt("notRealName",1);
							AdManager.getInstance().failRealName = adConfigObject.optInt("failRealName",1);
							AdManager.getInstance().eventChance = adConfigObject.optInt("eventPercent",100);
							AdManager.getInstance().limitNaturalUser = adConfigObject.optInt("limitNaturalUser",1);

							// Suppliers replace every ad source, but only when the array is
							// present; when it is absent, the sources from an earlier load are
							// kept. A supplier without "units" adds nothing, yet the old sources
							// have already been destroyed at that point.
							JSONArray suppliersArray = adConfigObject.optJSONArray("suppliers");
							LogInfo.info("set ad soucrce:"+suppliersArray);
							if (suppliersArray!=null) {
								AdManager.getInstance().destroyAdSources();
								for(int i=0; i<suppliersArray.length();i++){
									JSONObject adSourceObject = suppliersArray.getJSONObject(i);
									String agent = adSourceObject.optString("type");
									String appId = adSourceObject.optString("appid");
									String appKey = adSourceObject.optString("appKey");

									JSONArray unitsArray = adSourceObject.optJSONArray("units");
									if(unitsArray == null){
										continue;
									}
									// Each unit becomes its own AdAgent. It copies the
									// supplier-level type, appid and appKey, then adds the unit
									// fields. For example, one supplier with three units yields
									// three agents sharing one appid and key.
									for(int j=0; j<unitsArray.length(); j++){
										AdAgent adAgent = new AdAgent();
										adAgent.agent = agent;
										adAgent.appId = appId;
										adAgent.appKey = appKey;

										JSONObject unitObject = unitsArray.getJSONObject(j);
										adAgent.type = unitObject.optString("unitType");
										adAgent.codeId = unitObject.optString("unitId");
										adAgent.adSid = unitObject.optString("adSid");
										adAgent.priority = unitObject.optInt("priority");
										adAgent.sequence = unitObject.optInt("dayLimit");
										LogInfo.info("add source1:" + adAgent);
										// initAgent runs before the agent is registered with
										// AdManager, so every agent added is already initialised.
										adAgent.initAgent();
										AdManager.getInstance().addAdAgent(adAgent);
									}
								}
							}
							// Positions are cleared and rebuilt only when the array is present.
							// The unitTypes, suppliers and suppliersPercent arrays are copied as
							// strings in server order, so the same index in agents and
							// agentPercents comes from the same array position.
							JSONArray positionArray = adConfigObject.optJSONArray("positions");
							if (positionArray!=null) {
								AdManager.getInstance().adPositions.clear();
								for(int i=0; i<positionArray.length();i++){
									JSONObject adPositionObject = positionArray.getJSONObject(i);

									AgentConfig adPosition = new AgentConfig();
									adPosition.name = adPositionObject.optString("name");

									JSONArray typeArray = adPositionObject.optJSONArray("unitTypes");
									for(int j=0; typeArray!=null && j<typeArray.length();j++){
										adPosition.types.add(typeArray.getString(j));
									}

									JSONArray sourceArray = adPositionObject.optJSONArray("suppliers");
									for(int j=0; sourceArray!=null && j<sourceArray.length();j++){
										adPosition.agents.add(sourceArray.getString(j));
									}

									JSONArray percentArray = adPositionObject.optJSONArray("suppliersPercent");
									for(int j=0; percentArray!=null && j<percentArray.length();j++){
										adPosition.agentPercents.add(percentArray.getString(j));
									}

									adPosition.showModel = adPositionObject.optInt("showModel");
									adPosition.sort = adPositionObject.optInt("delayTime");
									adPosition.priority = adPositionObject.optInt("dayLimit");
									adPosition.minEcpm = adPositionObject.optInt("invlLimit");
									adPosition.rate = adPositionObject.optInt("rate");
									adPosition.maxCount = adPositionObject.optInt("style");
									adPosition.codeId = adPositionObject.optString("params");

									AdManager.getInstance().addAdPosition(adPosition);
								}
							}
						}
					}
				} catch (JSONException e) {
					// Malformed text, or a wrong element type in a suppliers or positions array,
					// stops parsing here. Fields and agents applied before the failure stay
					// applied.
					e.printStackTrace();
				}
			}
		}catch(Throwable th){
			th.printStackTrace();
		}

		// Runs whether or not the configuration parsed, so the app-info upload is queued on every
		// initConfig call.
		try {
			LogInfo.info("start upload");
			submitTask(new AppInfoRequest());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A request is sent only when at least one of the two operation lists is non-empty. The
	 * request fields point at AdOperateManager's own list objects, not copies, so entries added
	 * before the task serialises them can still be included.
	 */
	public static void uploadOperateInfo(){
		LogInfo.info("uploadOperateInfo");
		try {
			if(AdOperateManager.getInstance().mAdSourceOperates.size()>0 || AdOperateManager.getInstance().mAdPositionOperates.size()>0){
				AdPositionLogRequest logTask = new AdPositionLogRequest();
				logTask.adLogs = AdOperateManager.getInstance().mAdSourceOperates;
				logTask.posLogs = AdOperateManager.getInstance().mAdPositionOperates;
				submitTask(logTask);
			}
		}catch(Throwable th){
			
		}
	}

	/**
	 * Queues a ModuleLogRequest with no fields set here; its content comes from the request class.
	 */
	public static void uploadLogs(){
		try{
			submitTask(new ModuleLogRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * Nothing is sent while the recommend-log list is empty; the request holds a reference to that
	 * same list.
	 */
	public static void uploadRecommendLogs(){
		try{
			if(AdOperateManager.getInstance().mRecommendLogs.size()>0){
				ModuleLogRequest logTask = new ModuleLogRequest();
				logTask.logs = AdOperateManager.getInstance().mRecommendLogs;
				submitTask(logTask);
			}
		}catch(Throwable th){
			
		}
	}

	/**
	 * Sends a ControlParamRequest with no fields set here.
	 */
	public static void requestControlParam(){
		try{
			submitTask(new ControlParamRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * The stats map, the per-level floats and the condition string are attached as given, without
	 * copying or checking for null.
	 */
	public static void submitGameData(HashMap<String, Integer> numericValues, HashMap<String,Float> hongbaoSpeeds, String gameData){
		try{
			GameDataSubmitRequest gameDataSubmitRequest = new GameDataSubmitRequest();
			gameDataSubmitRequest.numericValues = numericValues;
			gameDataSubmitRequest.hongbaoSpeeds = hongbaoSpeeds;
			gameDataSubmitRequest.gameData = gameData;
			submitTask(gameDataSubmitRequest);
		}catch(Throwable th){
			
		}
	}

	/**
	 * @param waKey
	 */
	public static void requestWeixinTixian(String waKey) {
		// The key goes into a WeixinTixianRequest and is sent even when it is empty or null.
		try {
			WeixinTixianRequest request = new WeixinTixianRequest();
			request.waKey = waKey;
			submitTask(request);
		} catch (Throwable th) {

		}
	}

	/**
	 * @param code
	 */
	public static void requestLogin(String code){
		// Sends the code in an LoginRequest. The session-less paths below call this
		// with null.
		try{
			LoginRequest request = new LoginRequest();
			request.code = code;
			submitTask(request);
		}catch(Throwable th){
			
		}
	}

	public static void requestWeixinTixianHistory(){
		try{
			submitTask(new TixianHistoryRequest());
		}catch(Throwable th){
			
		}
	}

	public static void requestWeixinTixianHistoryV2(){
		try{
			submitTask(new TixianHistoryV2Request());
		}catch(Throwable th){
			
		}
	}

	/**
	 * Both values go into one DeviceTokenRequest, even when either is empty.
	 */
	public static void registerDeviceToken(String rdId, String deviceToken){
		try{
			DeviceTokenRequest request = new DeviceTokenRequest();
			request.rdId = rdId;
			request.deviceToken = deviceToken;
			submitTask(request);
		}catch(Throwable th){
			
		}
	}

	/**
	 * The token is placed in the did field of a DeviceRegisterRequest.
	 */
	public static void registerDid(String did){
		try{
			DeviceRegisterRequest request = new DeviceRegisterRequest();
			request.did = did;
			submitTask(request);
		}catch(Throwable th){
			
		}
	}
	
	/**
	 * Sends a DeviceIdRequest with no fields set here.
	 */
	public static void uploadIds(){
		try{
			submitTask(new DeviceIdRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * Sends an SourceTypeRequest with no fields set here.
	 */
	public static void requestSourceType(){
		try{
			submitTask(new SourceTypeRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * Sends a RateControlRequest with no fields set here.
	 */
	public static void queryRateControl(){
		try{
			submitTask(new RateControlRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * @param elapsed
	 */
	public static void sendHeartbeat(int elapsed){
		// Does three things in order. It queues a GameTimeRequest, adds the elapsed value to the
		// stored game time, and then sends a heartbeat stat.
		try{
			GameTimeRequest gameTimeRequest = new GameTimeRequest();
			gameTimeRequest.currentGameTime = elapsed;
			submitTask(gameTimeRequest);
		}catch(Throwable th){
			
		}
		
		// Sits outside the try, so the stored time grows even if queuing the request failed.
		PrefsStore.addGameTime(SdkInfo.getActivity(), elapsed);
		
		// The heartbeat pattern used by the stat methods below: it runs only when rtStatistics
		// is 1, as loaded from "rtStatistics". Without a session id the stat is dropped and
		// requestLogin(null) is queued instead.
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.gameTime = elapsed;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	public static void uploadLevelClear(String levelId, int type, int clearanceTime){
		try{
			// The three arguments are passed to the LevelClearRequest as given.
			LevelClearRequest levelClearRequest = new LevelClearRequest();
			levelClearRequest.levelId = levelId;
			levelClearRequest.type = type;
			levelClearRequest.clearanceTime = clearanceTime;
			submitTask(levelClearRequest);
		}catch(Throwable th){
			
		}
	}

	public static void requestAlipayAuthInfo(){
		try{
			// Sends an AlipayAuthInfoRequest with no fields set here.
			submitTask(new AlipayAuthInfoRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * Runs the Alipay authorization on a new thread, because authV2 waits for the user to finish
	 * the Alipay flow. Success stores the Alipay user id in PrefsStore and then reports success
	 * with code 1.
	 */
	private void fetchAliUserId(final String authInfo) {
		Runnable authRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(SdkInfo.getActivity());
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(authInfo, true);
				AliPayAuthResult authResult = new AliPayAuthResult(result);
				String resultStatus = authResult.resultStatus;

				// resultStatus 为“9000”且 result_code 为“200”时视为授权成功
				if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
					LogInfo.info("ali userId:" + authResult.userId);
					PrefsStore.setAlipayUserid(SdkInfo.getActivity(), authResult.userId);
					AdManager.getInstance().onAlipayLoginResult(true, authResult.userId, 1, "获取支付宝userid成功");
				} else {
					// 其他状态值则为授权失败
					try {
						// The failure code comes from parsing resultCode as an int. If it is not a
						// number, the exception is printed and no failure callback fires.
						AdManager.getInstance().onAlipayLoginResult(false, "", Integer.parseInt(authResult.resultCode), resultStatus);
					}catch(NumberFormatException e){
						e.printStackTrace();
					}

				}
			}
		};
		// 授权在子线程中执行
		new Thread(authRunnable).start();
	}
	
	/**
	 * Sends a RoleRequest with no fields set here.
	 */
	public static void uploadRoles(){
		try{
			submitTask(new RoleRequest());
		}catch(Throwable th){
			
		}
	}

	public static void requestAlipayTixian(int coin){
		try{
			// The coin count goes into a AlipayTixianRequest as given.
			AlipayTixianRequest request = new AlipayTixianRequest();
			request.coin = coin;
			submitTask(request);
		}catch(Throwable th){
			
		}
	}

	public static void requestAlipayTixianHistory(){
		try{
			// Sends a WeChatUserIdRequest with no fields set here.
			submitTask(new WeChatUserIdRequest());
		}catch(Throwable th){
			
		}
	}

	public static void requestPuid(){
		try{
			// Sends a PuidRequest with no fields set here.
			submitTask(new PuidRequest());
		}catch(Throwable th){
			
		}
	}

	public static void requestRecommendList(){
		try{
			// Sends an ModuleListRequest with no fields set here.
			submitTask(new ModuleListRequest());
		}catch(Throwable th){
			
		}
	}

	/**
	 * The stat methods below first call uploadLifecycleStats, which always runs, even when
	 * heartbeats are off. Here the coin amount goes into hongbaoCoin.
	 */
	public static void uploadHongbaoCoin(int coin){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.hongbaoCoin = coin;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * The eCPM goes into halfPlaqueEcpm and the LTV into arpu. The session rule is the same as
	 * in sendHeartbeat.
	 */
	public static void uploadHalfInterstitialEcpm(double ecpm, float ltv){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.halfPlaqueEcpm = ecpm;
					statRequest.arpu = ltv;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * The same as uploadHalfInterstitialEcpm, but the eCPM goes into messageEcpm.
	 */
	public static void uploadMessageEcpm(double ecpm, float ltv){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.messageEcpm = ecpm;
					statRequest.arpu = ltv;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * Sends ipu 1. Unlike its siblings, a missing session only logs and does not queue
	 * requestLogin(null).
	 */
	public static void uploadIpu(){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.ipu = 1;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * The eCPM goes into videoEcpm and the LTV into arpu.
	 */
	public static void uploadVideoEcpm(double ecpm, float ltv){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.videoEcpm = ecpm;
					statRequest.arpu = ltv;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * The eCPM goes into plaqueEcpm and the LTV into arpu.
	 */
	public static void uploadInterstitialEcpm(double ecpm, float ltv){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.plaqueEcpm = ecpm;
					statRequest.arpu = ltv;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * Each call counts one click by sending adsClick 1.
	 */
	public static void uploadAdsClick(){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.adsClick = 1;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	/**
	 * Called only after a successful withdrawal reply. It sends txNum 1 together with the
	 * withdrawn amount.
	 */
	private static void uploadTixianAmount(float amount){
		AdManager.getInstance().uploadLifecycleStats();
		if(AdManager.getInstance().rtStatistics == 1){
			try{
				if(!TextUtils.isEmpty(SdkInfo.sessionId)){
					DataStatRequest statRequest = new DataStatRequest();
					statRequest.txNum = 1;
					statRequest.txAmount = amount;
					submitTask(statRequest);
				}else{
					LogInfo.error("user is null...");
					requestLogin(null);
				}
			}catch(Throwable th){
				
			}
		}
	}

	public static void uploadPurchase(int price){
		// Divides by 100 and formats to two decimals with a point whatever the device locale. For
		// example, 1999 becomes "19.99" and 5 becomes "0.05".
		String amount = String.format(Locale.US, "%.2f", price / 100.0);
		JSONObject params = new JSONObject();
		try {
			params.put("purchaseAmount",amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Event type 3. If the put failed, the object is sent without purchaseAmount.
		uploadEvent(3,params);
	}

	public static void uploadEvent(int eventType, JSONObject eventParams){
		// consumeConditionGroupId runs once per event, before and outside the try, so the id is
		// taken even if building the request then fails.
		String conditionGroupId = AdManager.getInstance().consumeConditionGroupId();
		try{
			EventRequest request = new EventRequest();
			request.commonEventType = eventType;
			request.conditionGroupId = conditionGroupId;
			request.eventParams = eventParams;
			submitTask(request);
		}catch(Throwable th){
			
		}
	}

	public static void uploadActivateEvent(){
		// Event type 1 with no parameters; eventParams is null.
		uploadEvent(1, null);
	}

	/**
	 * Sends a ConditionQueryRequest; its 90005 reply reaches onGameInfoResult.
	 */
	public static void requestGameInfo(){
		try{
			submitTask(new ConditionQueryRequest());
		}catch(Throwable th){
			
		}
	}

	public static void requestRateControl(){
		// Unlike the other upload methods there is no try here, so an exception while building or
		// calling reaches the caller.
		submitTask(new RateControlRequest());
	}

	public static void requestDynamicRedConfig(){
		try{
			// Without a session id, no request is sent. Instead requestLogin(null) is queued and
			// onRedConfigResult(false, -1, ...) fires, the same callback the 93009 reply uses, so
			// listeners get one failure either way.
			if(!TextUtils.isEmpty(SdkInfo.sessionId)){
				submitTask(new EncryptedInfoRequest());
			}else{
				LogInfo.error("user is null...");
				requestLogin(null);
				AdManager.getInstance().onRedConfigResult(false, -1, "未登录");
			}
		}catch(Throwable th){
			
		}
	}

	public static void requestParentInfo(String userId){
		try{
			// This method and the ones like it send only when the value is non-empty; null or ""
			// is ignored silently, with no callback.
			if(!TextUtils.isEmpty(userId)){
				ParentInfoRequest request = new ParentInfoRequest();
				request.userId = userId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	/**
	 * @param userId
	 * @param parentId
	 */
	public static void bindParent(String userId, String parentId){
		try{
			// Both values are required; if either is empty, nothing is sent.
			if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(parentId)){
				BindParentRequest request = new BindParentRequest();
				request.userId = userId;
				request.parentId = parentId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void queryUserData(String userId){
		try{
			if(!TextUtils.isEmpty(userId)){
				// The value is sent as the userId of a UserCheckRequest.
				UserCheckRequest request = new UserCheckRequest();
				request.userId = userId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void addVideoReward(String userId, int contributionValue){
		try{
			// The contribution value is sent only with a non-empty user id.
			if(!TextUtils.isEmpty(userId)){
				VideoRewardRequest request = new VideoRewardRequest();
				request.userId = userId;
				request.contributionValue = contributionValue;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void queryUserInfo(String userId){
		try{
			if(!TextUtils.isEmpty(userId)){
				// The value is sent as the userId of a UserQueryRequest.
				UserQueryRequest request = new UserQueryRequest();
				request.userId = userId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void uploadSettlement(String userId, int effectiveStudent, int contributionValue, float cash){
		try{
			// The student count, contribution value and cash are attached unchanged when the user id
			// is non-empty.
			if(!TextUtils.isEmpty(userId)){
				SettlementRequest request = new SettlementRequest();
				request.userId = userId;
				request.effectiveStudent = effectiveStudent;
				request.contributionValue = contributionValue;
				request.cash = cash;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void requestSecureUser(String userId){
		try{
			if(!TextUtils.isEmpty(userId)){
				// The value is sent as the userId of a SecureUserRequest.
				SecureUserRequest request = new SecureUserRequest();
				request.userId = userId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void requestPayment(String userId, float amount){
		try{
			// The amount is sent only with a non-empty user id.
			if(!TextUtils.isEmpty(userId)){
				PaymentRequest request = new PaymentRequest();
				request.userId = userId;
				request.amount = amount;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void uploadCashReward(String userId, int count, float cash){
		try{
			// The count and cash are sent only with a non-empty user id.
			if(!TextUtils.isEmpty(userId)){
				CashRewardRequest request = new CashRewardRequest();
				request.userId = userId;
				request.count = count;
				request.cash = cash;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void requestDeviceInit(String inviteCode){
		try{
			// The invite code is sent as the code of a DeviceInitRequest.
			if(!TextUtils.isEmpty(inviteCode)){
				DeviceInitRequest request = new DeviceInitRequest();
				request.code = inviteCode;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void requestCashWithdraw(String userId, float cash){
		try{
			if(!TextUtils.isEmpty(userId)){
				// The cash amount is sent only with a non-empty user id.
				CashWithdrawRequest request = new CashWithdrawRequest();
				request.userId = userId;
				request.cash = cash;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void uploadUnionId(String unionId){
		try{
			// The value goes into the unionId field of a UnionIdRequest.
			if(!TextUtils.isEmpty(unionId)){
				UnionIdRequest request = new UnionIdRequest();
				request.unionId = unionId;
				submitTask(request);
			}
		}catch(Throwable th){
			
		}
	}

	/**
	 * @param accessToken
	 * @param openId
	 */
	private void fetchWeChatUserInfo(final String accessToken, final String openId) {
		LogInfo.info("accessToken received");
		// Posts to the UI thread so that the no-argument Handler created inside binds to the main
		// looper. As a result handleMessage, and the login callbacks it fires, run on the main
		// thread.
		SdkInfo.getActivity().runOnUiThread(new Runnable() {

			public void run() {
				HttpRequest.request(new Handler() {
					public void handleMessage(Message msg) {
						Bundle data = msg.getData();
						try {
							try {
								// Takes the string's characters as ISO-8859-1 bytes and decodes
								// those bytes as UTF-8. This rebuilds text whose characters each
								// held one raw byte, so multi-byte nicknames come out right.
								JSONObject jo = new JSONObject(new String(data.getString("result").getBytes("ISO-8859-1"), "UTF-8"));   
								LogInfo.info("userinfo:" + jo.toString());  
								// Success needs a "nickname" key. If "headimgurl" is missing,
								// getString throws a JSONException, which is printed and no
								// callback fires. A reply without a nickname reports failure with
								// code -1 and the whole JSON text.
								if(jo.has("nickname")){
									String nickName = jo.getString("nickname");
									String headUrl = jo.getString("headimgurl");
									
									PrefsStore.setWeixinNickname(SdkInfo.getActivity(), nickName);
									PrefsStore.setWeixinHeadurl(SdkInfo.getActivity(), headUrl);
									// Passes the field, which holds the user id from the login
									// reply, not the openId parameter of this method.
									AdManager.getInstance().onWeixinLoginResult(true, nickName,headUrl,loginUserId,0,"");
								}else{
									AdManager.getInstance().onWeixinLoginResult(false, "", "", "", -1,jo.toString());
								}
							} catch (UnsupportedEncodingException e) {  
								e.printStackTrace();  
							}  
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId));
			}
		});
	}

	/**
	 * Resets the stored certification to -1, sets realNameState to 2 and calls
	 * beforeRealNameRequest before the inputs are checked. These steps therefore happen even when
	 * a value is empty and nothing is sent.
	 */
	public static void submitRealName(String realName, String idCard){
		PrefsStore.setYoungModelRealnameCertification(SdkInfo.getActivity(), -1);
		AdManager.getInstance().realNameState = 2;
		AdManager.getInstance().beforeRealNameRequest();
		try{
			if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)){
				AuthenticationRequest  request = new AuthenticationRequest();
				request.realName = realName;
				request.idCard = idCard;
				submitTaskAsync(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void queryRealName(String realName,String idCard){
		// Unlike submitRealName, this leaves the stored certification and realNameState as they
		// are before querying.
		AdManager.getInstance().beforeRealNameRequest();
		try{
			if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)){
				AuthenticationQueryRequest request = new AuthenticationQueryRequest();
				request.realName = realName;
				request.idCard = idCard;
				submitTaskAsync(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void realNameLogin(){
		try {
			// Uses the name and id number saved in PrefsStore. The login request is sent only when
			// both are stored, so nothing happens before a real name has been saved.
			String realName = PrefsStore.getYoungModelRealName(SdkInfo.getActivity());
			String idCardNo = PrefsStore.getYoungModelIdCardNo(SdkInfo.getActivity());
			if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo)){
				AuthenticationLoginRequest request = new AuthenticationLoginRequest();
				request.realName = realName;
				request.idCard = idCardNo;
				submitTaskAsync(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void realNameLogout(){
		try {
			// The same rule as realNameLogin, but it sends a logout request.
			String realName = PrefsStore.getYoungModelRealName(SdkInfo.getActivity());
			String idCardNo = PrefsStore.getYoungModelIdCardNo(SdkInfo.getActivity());
			if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo)){
				AuthenticationLogoutRequest request = new AuthenticationLogoutRequest();
				request.realName = realName;
				request.idCard = idCardNo;
				submitTaskAsync(request);
			}
		}catch(Throwable th){
			
		}
	}

	public static void fetchChannel(){
		try{
			// Both the attempt and a failure are logged at error level. The reply is handled by
			// the task rather than by dispatchResponse's listed ids.
			PaymentWayListRequest request = new PaymentWayListRequest();
			LogInfo.error("get channel");
			submitTaskAsync(request);
		}catch(Throwable th){
			LogInfo.error("get channel exception");
		}
	}

	public static void startPay(int payType,int amount,String desc,String customTradeNo,String customInfo,String callbackUrl){
		try {
			// payName comes from PayConfig's static field. The amount, description, trade number,
			// extra info and callback URL are passed as given, without checks.
			UnifiedOrderRequest request = new UnifiedOrderRequest();
			request.payType = payType;
			request.payName = PayConfig.payName;
			request.amount = amount;
			request.desc = desc;
			request.customTradeNo = customTradeNo;
			request.customInfo = customInfo;
			request.callbackUrl = callbackUrl;
			LogInfo.error("start pay");
			submitTaskAsync(request);
		}catch(Throwable th){
			LogInfo.error("start pay fail");
		}
	}

	public static void queryOrder(String orderNo){
		try {
			// The order number is sent in the qmTradeNo field, even when it is empty.
			QueryOrderByIdRequest request = new QueryOrderByIdRequest();
			request.qmTradeNo = orderNo;
			submitTaskAsync(request);
		}catch(Throwable th){
			
		}
	}

	public static void queryOrderList(){
		try {
			// Sends a QueryOrderListRequest with no fields set here.
			submitTaskAsync(new QueryOrderListRequest());
		}catch(Throwable th){
			
		}
	}
}
