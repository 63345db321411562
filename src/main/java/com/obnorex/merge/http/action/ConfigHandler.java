/*
 * Applies the remote ad configuration to the AdManager singleton. When code is 200, scalar
 * settings from biz are copied into AdManager fields. The suppliers array then rebuilds the ad
 * agents, and the positions array rebuilds the position configs. Each supplier unit becomes its
 * own AdAgent carrying that supplier's type, appid and appKey; it is initialised and registered,
 * and ad caching is scheduled after all units are added. A missing suppliers or positions array
 * skips that rebuild entirely, while an empty one still runs the teardown.
 */
package com.obnorex.merge.http.action;

import android.text.TextUtils;

import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.c.AgentConfig;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigHandler extends BaseResponse {
  @Override
  public final void parseBody(String body) {
    if (TextUtils.isEmpty(body)) {
      return;
    }

    try {
      JSONObject jsonObj = new JSONObject(body);

      actionId = jsonObj.optInt("actionId");
      code = jsonObj.optInt("code");
      msg = jsonObj.optString("msg");
      if (code == 200) {
        JSONObject biz = jsonObj.optJSONObject("biz");

        if (biz == null) {
          return;
        }
        // optInt without a fallback returns 0 for a missing key, so an absent field sets the
        // matching AdManager setting to 0 rather than keeping its old value.
        AdManager.getInstance().adMode = biz.optInt("status");
        AdManager.getInstance().videoIntervalSec = biz.optInt("videoLimitInterval");
        AdManager.getInstance().interstitialIntervalSec = biz.optInt("interstitialLimitInterval");
        AdManager.getInstance().splashIntervalSec = biz.optInt("splashLimitInterval");
        AdManager.getInstance().setBannerUpdateInterval(biz.optInt("bannerUpdateInterval"));
        AdManager.getInstance().canShowHb = biz.optBoolean("showHb");
        AdManager.getInstance().logEnabled = biz.optInt("logAble");
        AdManager.getInstance().rtStatistics = biz.optInt("rtStatistics");
        AdManager.getInstance().setReyunInitState( biz.optInt("reyunInit"));

        AdManager.getInstance().initVideoCount = biz.optInt("initVideoCount");

        AdManager.getInstance().videoCountThreshold = biz.optInt("videoCount");
        AdManager.getInstance().videoCount2Threshold = biz.optInt("videoCount2");
        AdManager.getInstance().ecpm1Threshold = biz.optInt("ecpm1");
        AdManager.getInstance().ecpm3Threshold = biz.optInt("ecpm3");
        // From here on, explicit fallbacks apply when a key is missing or not numeric; for
        // example, no arpu key sets arpuThreshold to 1500 and no riskType key sets riskType to 2.
        AdManager.getInstance().arpuThreshold = biz.optInt("arpu", 1500);
        AdManager.getInstance().dynamicBaseEcpm = biz.optInt("hbBaseNum", 30);
        AdManager.getInstance().reyunEnabled = biz.optInt("reyunSwitch", 1);
        AdManager.getInstance().adSwitch = biz.optInt("adSwitch", 1);
        AdManager.getInstance().reyunRiskEnabled = biz.optInt("reyunRiskSwitch", 0);
        AdManager.getInstance().aliyunEnabled = biz.optInt("aliyunSwitch", 0);
        AdManager.getInstance().shumengEnabled = biz.optInt("shumengRiskSwitch", 0);
        AdManager.getInstance().riskType = biz.optInt("riskType", 2);
        AdManager.getInstance().event8 = biz.optInt("event8", 1000);
        AdManager.getInstance().notRealName = biz.optInt("notRealName", 1);
        AdManager.getInstance().failRealName = biz.optInt("failRealName", 1);
        AdManager.getInstance().eventChance = biz.optInt("eventPercent", 100);
        AdManager.getInstance().limitNaturalUser = biz.optInt("limitNaturalUser", 1);

        JSONArray sourceArray = biz.optJSONArray("suppliers");
        LogInfo.info("set ad soucrce:" + sourceArray);
        if (sourceArray != null) {
          // An empty array is only logged; the teardown and caching call below still run.
          if(sourceArray.length() == 0) {
            LogInfo.error("广告源为空，可能还没配置");
          }
          // Sources from an earlier config are torn down through destroyAdSources before the new
          // units are added.
          AdManager.getInstance().destroyAdSources();
          for (int i = 0; i < sourceArray.length(); i++) {
            JSONObject object = sourceArray.getJSONObject(i);
            String name = object.optString("type");
            String appId = object.optString("appid");
            String appKey = object.optString("appKey");
            JSONArray array = object.optJSONArray("units");
            if (array != null) {
              for (int j = 0; j < array.length(); j++) {
                // One AdAgent is made per unit, not per supplier, so a supplier with three units
                // yields three agents that share agent, appId and appKey.
                AdAgent agentConfig = new AdAgent();
                agentConfig.agent = name;
                agentConfig.appId = appId;
                agentConfig.appKey = appKey;
                JSONObject unitJson = array.getJSONObject(j);
                agentConfig.type = unitJson.optString("unitType");
                agentConfig.codeId = unitJson.optString("unitId");
                agentConfig.adSid = unitJson.optString("adSid");
                agentConfig.priority = unitJson.optInt("priority");
                // Several JSON keys land in fields with different names: dayLimit goes into
                // sequence here, and below delayTime, dayLimit, invlLimit, style and params go
                // into sort, priority, minEcpm, maxCount and codeId. Changes must follow this
                // mapping, not the key names.
                agentConfig.sequence = unitJson.optInt("dayLimit");

                LogInfo.info("add source2:" + agentConfig);
                // initAgent runs before addAdAgent, so each agent is initialised before it is
                // handed to AdManager.
                agentConfig.initAgent();
                AdManager.getInstance().addAdAgent(agentConfig);
              }
            }
          }
          // Caching is requested once, after the whole supplier list has been registered.
          AdManager.getInstance().cacheAdDelayed();
        }

        JSONArray position = biz.optJSONArray("positions");
        if(position != null) {
          if(position.length() == 0) {
            LogInfo.error("广告位为空，可能还没配置");
          }
          // Positions from an earlier reply are dropped from adPositions before the new ones are
          // added.
          AdManager.getInstance().adPositions.clear();
          for (int i = 0; i < position.length(); i++) {
            JSONObject object = position.getJSONObject(i);
            AgentConfig agentConfig = new AgentConfig();
            agentConfig.name = object.optString("name");
            JSONArray typeArray = object.optJSONArray("unitTypes");
            // The null check sits in the loop condition, so a missing unitTypes array leaves types
            // empty; getString turns non-string entries into their string form.
            for(int j = 0; typeArray != null && j < typeArray.length(); j++) {
              agentConfig.types.add(typeArray.getString(j));
            }
            JSONArray agentArray = object.optJSONArray("suppliers");
            for(int j = 0; agentArray != null && j < agentArray.length(); j++) {
              agentConfig.agents.add(agentArray.getString(j));
            }

            JSONArray agentPercentArray = object.optJSONArray("suppliersPercent");
            for(int j = 0; agentPercentArray != null && j < agentPercentArray.length(); j++) {
              agentConfig.agentPercents.add(agentPercentArray.getString(j));
            }

            agentConfig.showModel = object.optInt("showModel");
            agentConfig.sort = object.optInt("delayTime");
            agentConfig.priority = object.optInt("dayLimit");
            agentConfig.minEcpm = object.optInt("invlLimit");
            agentConfig.rate = object.optInt("rate");
            agentConfig.maxCount = object.optInt("style");
            agentConfig.codeId = object.optString("params");

            AdManager.getInstance().addAgentConfig(agentConfig);
          }
        }
      } else {
        // Any code other than 200 only logs msg, and AdManager is left unchanged.
        LogInfo.error(msg);
      }
    } catch (JSONException e) {
      // A JSONException, for example from getJSONObject on an entry that is not an object, stops
      // parsing midway, so the settings and agents applied before it stay in effect.
      e.printStackTrace();
    }
  }
}
