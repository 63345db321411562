/*
 * Static facade that host games call for every SDK feature. Each method writes shared static state
 * in SdkInfo or PayConfig, reads it back, or stores a caller callback on the AdManager singleton
 * and then starts work through RemoteOperateManager, HttpRequest or the ChannelManager helper. One
 * of init, initAB or initABC must run first. They fill SdkInfo with ids, bind the current
 * Activity, set hasInit and start ad setup, and the show and readiness methods do nothing until
 * hasInit is true. Many results arrive later through the stored callbacks rather than as return
 * values. initUM, initToutiao and initReyun also rewrite SdkInfo.channelId, so their order
 * relative to ad init decides which channel getChannel reports.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.obnorex.merge.c.AdAgent;
import com.obnorex.merge.http.HttpRequest;
import com.obnorex.merge.manager.AdManager;
import com.obnorex.merge.manager.AbConfigCallback;
import com.obnorex.merge.manager.AbcConfigCallback;
import com.obnorex.merge.manager.IqiyiActiveCallback;
import com.obnorex.merge.manager.SigmobActiveCallback;
import com.obnorex.merge.manager.KuaiShouActiveCallback;
import com.obnorex.merge.manager.PayHandlerCallback;
import com.obnorex.merge.manager.ChannelManager;
import com.obnorex.merge.manager.RemoteOperateManager;
import com.obnorex.merge.manager.ExitPositiveListener;
import com.obnorex.merge.manager.ExitNegativeListener;
import com.obnorex.merge.pay.ChargeActivity;
import com.obnorex.merge.pay.PayConfig;
import com.obnorex.merge.prefs.PrefsStore;
import com.obnorex.merge.util.AssetReader;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
	/**
	 * Set by the first init call of any kind and never reset in this class. The show, readiness
	 * and eCPM methods check it and only log, or return false or 0, while it is false.
	 */
	private static boolean hasInit = false;

	/**
	 * Single-app setup stores the ids in SdkInfo, binds the activity through SdkInfo.init and
	 * marks the SDK initialised. It then hands AdManager.initSdk the activity that SdkInfo now
	 * holds. Any Throwable from ad setup is caught and dropped, so hasInit stays true and the
	 * caller gets no error.
	 */
	public static void init(Activity activity, String appId, String channel,
                            boolean needAutoRealName) {
		SdkInfo.needAutoRealName = needAutoRealName;
		SdkInfo.appId = appId;
		SdkInfo.channelId = channel;
		// SdkInfo must be filled before initSdk runs, because initSdk receives the activity from
		// SdkInfo.getActivity and not from the parameter.
		SdkInfo.init(activity);
		LogInfo.info("mHasInit:" + hasInit);
		// Repeated init calls leave hasInit true and only log here, but they still run initSdk
		// again below.
		if (! hasInit) {
			LogInfo.info("start service");
			hasInit = true;
		}
		try {
			LogInfo.info("start init");
			AdManager.getInstance().initSdk(SdkInfo.getActivity());
		} catch (Throwable ignore) {}
	}

	/**
	 * Two-way split test: a group letter stored on the device picks which id pair becomes
	 * SdkInfo.appId and channelId before ad setup. On first run no group is stored. The choice
	 * then goes to initAbDefault, or to a config fetched from testABUrl, and this method returns
	 * without calling initSdk itself.
	 */
	public static void initAB(Activity activity, String appIdA,
                              String channelA, String appIdB, String channelB,
                              boolean needAutoRealName, String testABUrl, ABTestCallback callback) {
		SdkInfo.needAutoRealName = needAutoRealName;
		SdkInfo.testABUrl = testABUrl;
		SdkInfo.appIdA = appIdA;
		SdkInfo.channelA = channelA;
		SdkInfo.appIdB = appIdB;
		SdkInfo.channelB = channelB;
		SdkInfo.init(activity);
		LogInfo.info("mHasInit:" + hasInit);
		if (! hasInit) {
			LogInfo.info("start service");
			hasInit = true;
		}
		try {
			LogInfo.info("start init");
			AdManager adManager = AdManager.getInstance();
			Activity currentActivity = SdkInfo.getActivity();
			// Set before any branch, so the default path and the async AbConfigCallback path can
			// both report through it.
			adManager.abTestCallback = callback;
			// upper bounds of the A/B split, out of 100
			SdkInfo.abGroupAEnd = 50;
			SdkInfo.abGroupBEnd = 100;
			// An empty result means no group has been stored on this device yet.
			String abFlag = PrefsStore.getInstance().getTestFlag(currentActivity);
			LogInfo.info("AB" + abFlag);
			if (TextUtils.isEmpty(abFlag)) {
				if (TextUtils.isEmpty(SdkInfo.testABUrl)) {
					LogInfo.info("AB未传Url直接默认值初始化");
					adManager.initAbDefault();
					return;
				}
				// Returns at once; AbConfigCallback handles the response later and is given this
				// same AdManager instance.
				HttpRequest.request(new AbConfigCallback(adManager), SdkInfo.testABUrl);
				return;
			}
			// Only an exact "A" selects pair A; any other stored non-empty value, such as "B" or
			// "X", falls through to pair B.
			if ("A".equals(abFlag)) {
				SdkInfo.appId = SdkInfo.appIdA;
				SdkInfo.channelId = SdkInfo.channelA;
				LogInfo.info("A");
			} else {
				SdkInfo.appId = SdkInfo.appIdB;
				SdkInfo.channelId = SdkInfo.channelB;
				LogInfo.info("B");
			}
			adManager.initSdk(currentActivity);
		} catch (Throwable ignore) {}
	}

	/**
	 * Three-way version of initAB with the same flow, adding a third id pair and split bounds of
	 * 33, 66 and 100. An empty stored group leads to initAbcDefault or an AbcConfigCallback
	 * request instead of initSdk.
	 */
	public static void initABC(Activity activity, String appIdA,
                               String channelA, String appIdB, String channelB,
                               String appIdC, String channelC, boolean needAutoRealName,
							   String testABUrl, ABTestCallback callback) {
		SdkInfo.needAutoRealName = needAutoRealName;
		SdkInfo.testABUrl = testABUrl;
		SdkInfo.appIdA = appIdA;
		SdkInfo.channelA = channelA;
		SdkInfo.appIdB = appIdB;
		SdkInfo.channelB = channelB;
		SdkInfo.appIdC = appIdC;
		SdkInfo.channelC = channelC;
		SdkInfo.init(activity);
		LogInfo.info("mHasInit:" + hasInit);
		if (! hasInit) {
			LogInfo.info("start service");
			hasInit = true;
		}
		try {
			LogInfo.info("start init");
			AdManager adManager = AdManager.getInstance();
			Activity currentActivity = SdkInfo.getActivity();
			adManager.abTestCallback = callback;
			// upper bounds of the A/B/C split, out of 100
			SdkInfo.abGroupAEnd = 33;
			SdkInfo.abGroupBEnd = 66;
			SdkInfo.abGroupCEnd = 100;
			String abFlag = PrefsStore.getInstance().getTestFlag(currentActivity);
			LogInfo.info("ABC" + abFlag);
			if (TextUtils.isEmpty(abFlag)) {
				if (TextUtils.isEmpty(SdkInfo.testABUrl)) {
					LogInfo.info("ABC未传Url直接默认值初始化");
					adManager.initAbcDefault();
					return;
				}
				HttpRequest.request(new AbcConfigCallback(adManager), SdkInfo.testABUrl);
				return;
			}
			// "A" and "B" are matched exactly; every other non-empty stored value, for example "C"
			// or "Z", selects pair C.
			if ("A".equals(abFlag)) {
				SdkInfo.appId = SdkInfo.appIdA;
				SdkInfo.channelId = SdkInfo.channelA;
				LogInfo.info("A");
			} else if ("B".equals(abFlag)) {
				SdkInfo.appId = SdkInfo.appIdB;
				SdkInfo.channelId = SdkInfo.channelB;
				LogInfo.info("B");
			} else {
				SdkInfo.appId = SdkInfo.appIdC;
				SdkInfo.channelId = SdkInfo.channelC;
				LogInfo.info("C");
			}
			adManager.initSdk(currentActivity);
		} catch (Throwable ignore) {}
	}

	/**
	 * Convenience overload that passes true for automatic real-name handling.
	 */
	public static void init(Activity activity, String appId, String channel) {
		init(activity, appId, channel, true);
	}

	/**
	 * Convenience overload that passes true for automatic real-name handling and keeps the A/B
	 * flow unchanged.
	 */
	public static void initAB(Activity activity, String appIdA,
                              String channelA, String appIdB, String channelB, String testABUrl, ABTestCallback callback) {
		initAB(activity, appIdA, channelA, appIdB, channelB,
				true,  testABUrl, callback);
	}

	/**
	 * Convenience overload that passes true for automatic real-name handling and keeps the A/B/C
	 * flow unchanged.
	 */
	public static void initABC(Activity activity, String appIdA,
                               String channelA, String appIdB, String channelB,
                               String appIdC, String channelC, String testABUrl, ABTestCallback callback) {
		initABC(activity, appIdA, channelA, appIdB, channelB,
				appIdC, channelC, true,  testABUrl, callback);
	}

	public static String getABFlag() {
		return AdManager.getInstance().getAbFlag();
	}

	public static String getChannel() {
		return SdkInfo.channelId;
	}

	public static void setKuaishouAttribution(boolean flag) {
		AdManager.getInstance().reportEnabled = flag;
	}

	/**
	 * Reports event 2 at most once while the stored marker stays set. It needs reporting enabled,
	 * the marker unset and AdManager.checkEventCondition(2) to pass. The marker is written right
	 * after the upload is requested, so later calls send nothing even if that upload did not
	 * succeed.
	 */
	public static void kuaishouRegister() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.reportEnabled) {
			if (!PrefsStore.getInstance().isKsEvent2(SdkInfo.getActivity())) {
				if (adManager.checkEventCondition(2)) {
					RemoteOperateManager.getInstance().uploadEvent(2,null);
					PrefsStore.getInstance().markKsEvent2(SdkInfo.getActivity());
				}
			}
		}
	}

	public static void kuaishouPay(int amount) {
		AdManager.getInstance().reportPurchase(amount);
	}

	/**
	 * Later calls that read SdkInfo.getActivity use this activity, including startPay,
	 * getDynamicRedRate and the dp-based recommend view.
	 */
	public static void setActivity(Activity activity) {
		SdkInfo.setActivity(activity);
	}

	/**
	 * The top and bottom placements differ only in the last argument passed to
	 * AdManager.showMessageAd: 0 for top, 1 for bottom.
	 */
	public static void showMessageAdWithDPOnTop(String positionName, MessageCallback callback) {
		AdManager.getInstance().showMessageAd(positionName, callback, 0);
	}

	public static void showMessageAdWithDPOnBottom(String positionName, MessageCallback callback) {
		AdManager.getInstance().showMessageAd(positionName, callback, 1);
	}

	public static void showMessageAdOnFrameLayout(FrameLayout frameLayout,
                                                  String positionName, MessageCallback callback) {
		AdManager.getInstance().showMessageAdInLayout(frameLayout, positionName, callback);
	}

	/**
	 * Overload that passes location 0 to AdManager.showMessageButton.
	 */
	public static void showMessageButton(String positionName, MessageCallback callback, int iconResId) {
		AdManager.getInstance().showMessageButton(positionName, callback, iconResId, 0);
	}

	public static void showMessageButton(String positionName, MessageCallback callback,
										 int iconResId, int location) {
		AdManager.getInstance().showMessageButton(positionName, callback, iconResId, location);
	}


	public static void showMessageIcon(String positionName, MessageCallback callback,
									   int offsetX, int offsetY) {
		AdManager.getInstance().showMessageIcon(positionName, callback, offsetX, offsetY);
	}

	/**
	 * A null layout is ignored. Otherwise the caller's layout is emptied and
	 * AdManager.cacheAdDelayed is asked to prepare the next ad.
	 */
	public static void hideMessageOnFrameLayout(FrameLayout frameLayout) {
		AdManager adManager = AdManager.getInstance();
		if (frameLayout == null) {
			return;
		}
		frameLayout.removeAllViews();
		adManager.cacheAdDelayed();
	}

	/**
	 * Acts only on AdManager.messageLayout. If that layout does not exist yet, nothing is cleared
	 * and no new ad is cached.
	 */
	public static void hideMessageAd() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.messageLayout != null) {
			adManager.messageLayout.removeAllViews();
			adManager.cacheAdDelayed();
		}
	}

	/**
	 * Returns the height in pixels of the first child of messageLayout, or 0 when there is no
	 * layout or no child. Android reports 0 from getMeasuredHeight until the view has been
	 * measured, so a call made right after showing can also return 0.
	 */
	public static int getMessageAdRealHeight() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.messageLayout != null) {
			View view = adManager.messageLayout.getChildAt(0);
			if (view != null) {
				return view.getMeasuredHeight();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Both typed overloads cast to ViewGroup, so they land in the general overload below.
	 */
	public static void showBanner(String positionName, RelativeLayout relativeLayout) {
		showBanner(positionName, (ViewGroup) relativeLayout);
	}

	public static void showBanner(String positionName, FrameLayout frameLayout) {
		showBanner(positionName, (ViewGroup) frameLayout);
	}

	/**
	 * Before the new banner is requested, AdManager.hideBannerSource is called with kind "Banner"
	 * for each source named here. A source missing from this list is never asked to hide its
	 * banner on this path.
	 */
	public static void showBanner(String positionName, ViewGroup viewGroup) {
		if (hasInit) {
			LogInfo.error("positionName:" + positionName);
			AdManager.getInstance().hideBannerSource("vivo", "Banner");
			AdManager.getInstance().hideBannerSource("vivoNative", "Banner");
			AdManager.getInstance().hideBannerSource("vivoNativeSelf", "Banner");
			AdManager.getInstance().hideBannerSource("oppo", "Banner");
			AdManager.getInstance().hideBannerSource("oppoNative", "Banner");
			AdManager.getInstance().hideBannerSource("GDT","Banner");
			AdManager.getInstance().hideBannerSource("CSJ","Banner");
			AdManager.getInstance().hideBannerSource("CSJNative","Banner");
			AdManager.getInstance().hideBannerSource("joomob","Banner");
			AdManager.getInstance().hideBannerSource("MTG","Banner");
			AdManager.getInstance().hideBannerSource("huawei","Banner");
			AdManager.getInstance().hideBannerSource("huaweiNative","Banner");
			AdManager.getInstance().hideBannerSource("topOn","Banner");
			AdManager.getInstance().hideBannerSource("CSJMSDK","Banner");
			AdManager.getInstance().hideBannerSource("xiaomi","Banner");
			AdManager.getInstance().hideBannerSource("xiaomiMessage","Banner");
			AdManager.getInstance().hideBannerSource("xiaomiFullTrans","Banner");
			AdManager.getInstance().hideBannerSource("Yidian","Banner");
			AdManager.getInstance().hideBannerSource("IronSource","Banner");
			AdManager.getInstance().showBanner(positionName, viewGroup);
		} else {
			Log.i("sdk", "SDK未初始化");
		}
	}

	/**
	 * Clears the stored container and position name first. It then calls destroyBanner on every
	 * AdAgent in adSources, whatever its type. With an empty list only the two fields change.
	 */
	public static void hideBanner() {
		if (hasInit) {
			LogInfo.error("hideBanner:");
			AdManager adManager = AdManager.getInstance();
			adManager.bannerContainer = null;
			adManager.positionName = null;
			ArrayList<AdAgent> adlist = AdManager.getInstance().adSources;
			for (int i = 0; i < adlist.size(); i++) {
				adlist.get(i).destroyBanner();
			}
		} else {
			Log.i("sdk", "SDK未初始化");
		}
	}

	/**
	 * Runs the same hide pass as showBanner, mostly with kind "Splash", and then calls
	 * AdManager.showSplashAd.
	 */
	public static void showSplash(String positionName) {
		if (hasInit) {
			LogInfo.error("positionName:" + positionName);
			AdManager.getInstance().hideBannerSource("vivo", "Splash");
			AdManager.getInstance().hideBannerSource("vivoNative", "Splash");
			AdManager.getInstance().hideBannerSource("oppo", "Splash");
			AdManager.getInstance().hideBannerSource("oppoNative", "Splash");
			AdManager.getInstance().hideBannerSource("GDT","Splash");
			AdManager.getInstance().hideBannerSource("CSJ","Splash");
			AdManager.getInstance().hideBannerSource("CSJNative","Splash");
			AdManager.getInstance().hideBannerSource("joomob","Splash");
			AdManager.getInstance().hideBannerSource("MTG","Splash");
			AdManager.getInstance().hideBannerSource("huawei","Splash");
			AdManager.getInstance().hideBannerSource("huaweiNative","Splash");
			AdManager.getInstance().hideBannerSource("topOn","Splash");
			AdManager.getInstance().hideBannerSource("CSJMSDK","Splash");
			AdManager.getInstance().hideBannerSource("xiaomi","Splash");
			AdManager.getInstance().hideBannerSource("xiaomiMessage","Splash");
			AdManager.getInstance().hideBannerSource("xiaomiFullTrans","Banner");
			AdManager.getInstance().hideBannerSource("Yidian","Splash");
			AdManager.getInstance().hideBannerSource("KS","Splash");
			AdManager.getInstance().hideBannerSource("Sigmob","Splash");
			AdManager.getInstance().hideBannerSource("IronSource","Splash");
			AdManager.getInstance().showSplashAd(positionName);
		} else {
			Log.i("sdk", "SDK未初始化");
		}
	}

	/**
	 * Before init the callback is never called; only the log line is written.
	 */
	public static void showInterstitial(String positionName, InterstitialCallback callback) {
		if (hasInit) {
			LogInfo.error("i positionName:" + positionName);
			AdManager.getInstance().showInterstitialAd(positionName, callback);
		} else {
			Log.i("sdk", "SDK未初始化");
		}
	}

	public static boolean isInterstitialReady() {
		if (hasInit) {
			return AdManager.getInstance().hasInterstitialReady();
		} else {
			Log.i("sdk", "SDK未初始化");
			return false;
		}
	}

	/**
	 * Unlike showInterstitial, an uninitialised SDK reports failure with code 0 to a non-null
	 * callback, so a caller waiting on it still gets an answer.
	 */
	public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
		if (hasInit) {
			LogInfo.error("v positionName:" + positionName);
			AdManager.getInstance().showRewardVideoAd(positionName, callback);
		} else {
			Log.i("sdk", "SDK未初始化");
			if (callback != null) {
				callback.onFail(0, "sdk未初始化");
			}
		}
	}

	public static boolean isRewardVideoReady() {
		if (hasInit) {
			return AdManager.getInstance().hasRewardVideoReady();
		} else {
			Log.i("sdk", "SDK未初始化");
			return false;
		}
	}

	/**
	 * Before init nothing happens and adCallback is not called.
	 */
	public static void showMaxEcpmAd(String positionName, AdCallback adCallback) {
		if (hasInit) {
			AdManager adManager = AdManager.getInstance();
			adManager.showMaxEcpmAd(positionName, adCallback);
		} else {
			Log.i("sdk", "SDK未初始化");
		}
	}

	/**
	 * Returns the highest getEcpm among agents whose type is exactly "RVideo"; agents at 1.5 and
	 * 3.2 give 3.2. Because the scan starts from 0, an empty list, no reward agents, or only zero
	 * or negative values all give 0, the same value returned before init.
	 */
	public static double getRewardVideoEcpm() {
		if (hasInit) {
			AdManager adManager = AdManager.getInstance();
			double maxEcpm = 0;
			for (int i=0;i<adManager.adSources.size();i++) {
				AdAgent adAgent = adManager.adSources.get(i);
				if("RVideo".equals(adAgent.type)) {
					double ecpm = adAgent.getEcpm();
					if (ecpm > maxEcpm) {
						maxEcpm = ecpm;
					}
				}
			}
			return maxEcpm;
		} else {
			Log.i("sdk", "SDK未初始化");
			return 0;
		}
	}

	/**
	 * Same maximum scan as getRewardVideoEcpm, limited to agents whose type is exactly
	 * "Interstitial".
	 */
	public static double getInterstitialEcpm() {
		if (hasInit) {
			AdManager adManager = AdManager.getInstance();
			double maxEcpm = 0;
			for (int i=0;i<adManager.adSources.size();i++) {
				AdAgent adAgent = adManager.adSources.get(i);
				if("Interstitial".equals(adAgent.type)) {
					double ecpm = adAgent.getEcpm();
					if (ecpm > maxEcpm) {
						maxEcpm = ecpm;
					}
				}
			}
			return maxEcpm;
		} else {
			Log.i("sdk", "SDK未初始化");
			return 0;
		}
	}

	/**
	 * Returns "" for an empty name, a null or empty position list, or no match. The loop does not
	 * stop at the first match, so when two positions share a name the later one's extraParams is
	 * returned.
	 */
	public static String getExtraParams(String positionName) {
		AdManager adManager = AdManager.getInstance();
		String extraParams = "";
		if (!TextUtils.isEmpty(positionName) && adManager.adPositions!=null && adManager.adPositions.size()>0) {
			for (int i = 0; i < adManager.adPositions.size(); i++) {
				if (positionName.equals(adManager.adPositions.get(i).name)) {
					extraParams = adManager.adPositions.get(i).codeId;
				}
			}
		}
		return extraParams;
	}

	/**
	 * The arguments are defaults. When the "mepkconfig" asset exists and parses as JSON, each
	 * non-empty appId, channelId or umengKey value overrides them. optString yields "" for a
	 * missing key, so absent keys keep the passed values, and a parse error keeps all of them.
	 * Because this writes SdkInfo.channelId, calling it after init changes what getChannel
	 * returns.
	 */
	public static void initUM(Context context,String umengKey,String umengChannel) {
		SdkInfo.umengKey = umengKey;
		SdkInfo.channelId = umengChannel;
		String appInfo = AssetReader.readAssetText(context, "mepkconfig");
		if (!TextUtils.isEmpty(appInfo)) {
			try {
				JSONObject appInfoJson = new JSONObject(appInfo);
				String realAppId = appInfoJson.optString("appId");
				String realChannelId = appInfoJson.optString("channelId");
				String realUmengKey = appInfoJson.optString("umengKey");
				if (!TextUtils.isEmpty(realAppId)) {
					SdkInfo.appId = realAppId;
				}
				if (!TextUtils.isEmpty(realChannelId)) {
					SdkInfo.channelId = realChannelId;
				}
				if(!TextUtils.isEmpty(realUmengKey)) {
					SdkInfo.umengKey = realUmengKey;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogInfo.info("umengkey:"+SdkInfo.umengKey+",channel:"+SdkInfo.channelId);
		// preInit and init both receive the final key and channel, after any asset override.
		UMConfigure.preInit(context,SdkInfo.umengKey,SdkInfo.channelId);
		UMConfigure.init(context, SdkInfo.umengKey, SdkInfo.channelId,UMConfigure.DEVICE_TYPE_PHONE,null);
	}

	/**
	 * Same asset override as initUM, for channelId and toutiaoAppId. Nothing is started here; the
	 * values are only stored in SdkInfo and logged.
	 */
	public static void initToutiao(Context context,String toutiaoAppId,String toutiaoChannel) {
		SdkInfo.toutiaoAppId = toutiaoAppId;
		SdkInfo.channelId = toutiaoChannel;
		String appInfo = AssetReader.readAssetText(context, "mepkconfig");
		if (!TextUtils.isEmpty(appInfo)) {
			try {
				JSONObject appInfoJson = new JSONObject(appInfo);
				String realChannelId = appInfoJson.optString("channelId");
				String realToutiaoAppId = appInfoJson.optString("toutiaoAppId");
				if (!TextUtils.isEmpty(realChannelId)) {
					SdkInfo.channelId = realChannelId;
				}
				if(!TextUtils.isEmpty(realToutiaoAppId)) {
					SdkInfo.toutiaoAppId = realToutiaoAppId;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogInfo.info("toutiaoAppId:"+SdkInfo.toutiaoAppId+",channel:"+SdkInfo.channelId);
	}

	/**
	 * Same asset override pattern for channelId and reyunKey, storing and logging only.
	 */
	public static void initReyun(Activity context,String reyunKey,String reyunChannel) {
		SdkInfo.channelId = reyunChannel;
		SdkInfo.reyunKey = reyunKey;
		String appInfo = AssetReader.readAssetText(context, "mepkconfig");
		if (!TextUtils.isEmpty(appInfo)) {
			try {
				JSONObject appInfoJson = new JSONObject(appInfo);
				String realChannelId = appInfoJson.optString("channelId");
				String realReyunKey = appInfoJson.optString("reyunKey");
				if (!TextUtils.isEmpty(realChannelId)) {
					SdkInfo.channelId = realChannelId;
				}
				if(!TextUtils.isEmpty(realReyunKey)) {
					SdkInfo.reyunKey = realReyunKey;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogInfo.info("reyunKey:"+SdkInfo.reyunKey+",channel:"+SdkInfo.channelId);
	}

	public static void initReyunTracking() {
		AdManager.getInstance().initReyunTracking();
	}

	/**
	 * The value is stored unchanged in AdManager.reyunInitPercent.
	 */
	public static void setReyunInitPrecent(int precent) {
		AdManager.getInstance().reyunInitPercent = precent;
	}

	public static boolean hasInitAliyunSecutiry() {
		return AdManager.getInstance().hasAliyunSession();
	}

	/**
	 * The key goes into AdManager.aliyunAppKey, while hasInitAliyunSecutiry reports
	 * AdManager.hasAliyunSession rather than reading that field here.
	 */
	public static void initAliyunSecurity(String aliyunKey) {
		AdManager.getInstance().aliyunAppKey = aliyunKey;
	}

	public static void umengOnEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void umengOnEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	/**
	 * Adds the amount to the stored total using AdManager.context, which must already be set. It
	 * then uploads the same amount through uploadHongbaoCoin.
	 */
	public static void addHBAmount(int amount) {
		PrefsStore.getInstance().addHbAmount(AdManager.getInstance().context, amount);
		RemoteOperateManager.getInstance().uploadHongbaoCoin(amount);
	}

	public static void showRecommendGame(String moduleName,int x,int y) {
		AdManager.getInstance().showRecommendAd(moduleName,x,y);
	}

	/**
	 * Both offsets pass through AdManager.dpToPx with the current SdkInfo activity. The result
	 * then goes into the same showRecommendAd call that showRecommendGame makes with raw values.
	 */
	public static void showRecommendGameWithDP(String moduleName, int dpx, int dpy) {
		AdManager adManager = AdManager.getInstance();
		adManager.showRecommendAd(moduleName,adManager.dpToPx(SdkInfo.getActivity(),dpx),adManager.dpToPx(SdkInfo.getActivity(),dpy));
	}

	/**
	 * Only removes the views; unlike hideMessageAd, no new ad is cached afterwards.
	 */
	public static void hideRecommendGame() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.recommendLayout != null) {
			adManager.recommendLayout.removeAllViews();
		}
	}

	public static String getAppId() {
		return SdkInfo.appId;
	}

	public static String getImei() {
		return SdkInfo.imei;
	}

	public static String getOAID() {
		return SdkInfo.oaid;
	}

	public static String getAndroidId() {
		return SdkInfo.androidId;
	}

	public static String getChannelId() {
		return SdkInfo.channelId;
	}

	public static String getLocalParam() {
		return SdkInfo.localParam;
	}

	public static String getControlParam() {
		return AdManager.getInstance().controlParam;
	}

	/**
	 * The callback is stored on AdManager before requestControlParam starts, so it is in place whenever
	 * that request reports back. A later call replaces it.
	 */
	public static void initControlParam(ParamCallback callback) {
		AdManager.getInstance().paramCallback = callback;
		RemoteOperateManager.getInstance().requestControlParam();
	}

	/**
	 * Runs initAgent again only for agents whose agentUtil is null and leaves attached agents
	 * untouched. Caching is scheduled in every case, even when adSources is null.
	 */
	public static void attachCacheUtil() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.adSources != null) {
			for (int i = 0; i < adManager.adSources.size(); i++) {
				AdAgent adAgent = adManager.adSources.get(i);
				if (adAgent.agentUtil == null) {
					LogInfo.info("re attach cache:"+adAgent.adSid);
					adAgent.initAgent();
				}
			}
		}
		adManager.cacheAdDelayed();
	}

	public static void initRecommendGame() {
		AdManager.getInstance().initRecommendGame();
	}

	public static boolean getCanShowHb() {
		return AdManager.getInstance().canShowHb;
	}

	public static boolean isWeixinLogin() {
		return AdManager.getInstance().isWeixinLogin();
	}

	public static String getWeixinOpenId() {
		return AdManager.getInstance().getWeixinOpenId();
	}

	public static String getWeixinUserId() {
		return AdManager.getInstance().getWeixinUserId();
	}

	public static String getMasterWeixinUserId() {
		return AdManager.getInstance().getMasterWeixinUserId();
	}

	public static String getWeixinNickname() {
		return AdManager.getInstance().getWeixinNickname();
	}

	public static String getWeixinHeadUrl() {
		return AdManager.getInstance().getWeixinHeadUrl();
	}

	public static void countLogin() {
		AdManager adManager = AdManager.getInstance();
	}

	public static void startHeartbeat() {
		AdManager.getInstance().startHeartbeatLoop();
	}

	public static void countEvent(String eventId,HashMap<String,String> params) {
		if (AdManager.getInstance().logEnabled!=1) {
			return;
		}
		if (TextUtils.isEmpty(eventId)) {
			LogInfo.error("event id is null");
			return;
		}
	}

	/**
	 * Requires logEnabled to be exactly 1 and a non-empty level id. Otherwise it returns, logging
	 * only for the empty id, and nothing is uploaded.
	 */
	public static void countLevel(String levelId, int type, int completeTime) {
		if (AdManager.getInstance().logEnabled!=1) {
			return;
		}
		if (TextUtils.isEmpty(levelId)) {
			LogInfo.error("level id is null");
			return;
		}
		RemoteOperateManager.getInstance().uploadLevelClear(levelId,type,completeTime);
	}

	/**
	 * Milliseconds since AdManager.splashTime, clamped at 0. A splash time 1000 ms in the past
	 * yields 1000, and one later than the clock yields 0.
	 */
	public static long getGameDuration() {
		return Math.max(0, System.currentTimeMillis() - AdManager.getInstance().splashTime);
	}

	/**
	 * Runs only while the stored buy-active marker is unset. The query takes the first five
	 * characters of SdkInfo.appId, so appId must be set and at least five characters long or
	 * substring throws. The device id and Android id are MD5-hashed and lowercased before going
	 * into the query. The reply goes to the callback built here with the same context.
	 */
	public static void iqiyiActive(Context context) {
		AdManager adManager = AdManager.getInstance();
		if (!PrefsStore.getInstance().isBuyActive(context)) {
			String appId = SdkInfo.appId.substring(0, 5);
			String channel = SdkInfo.channelId;
			String imeiMd5 = Md5Util.md5Upper(DeviceInfo.getDeviceId(context)).toLowerCase();
			String androidIdMd5 = Md5Util.md5Upper(DeviceInfo.getAndroidId(context)).toLowerCase();
			String url = "http://api.example/sdk/ad/active/iQiYiActive?os=0&appid=" + appId + "&channel=" + channel
					+ "&imeiMd5=" + imeiMd5 + "&androididMd5=" + androidIdMd5;
			HttpRequest.request(new IqiyiActiveCallback(adManager, context), url);
		}
	}

	/**
	 * Same steps as iqiyiActive, with its own endpoint path and callback class.
	 */
	public static void sigmobActive(Context context) {
		AdManager adManager = AdManager.getInstance();
		if (!PrefsStore.getInstance().isBuyActive(context)) {
			String appId = SdkInfo.appId.substring(0, 5);
			String channel = SdkInfo.channelId;
			String imei = Md5Util.md5Upper(DeviceInfo.getDeviceId(context)).toLowerCase();
			String androidId = Md5Util.md5Upper(DeviceInfo.getAndroidId(context)).toLowerCase();
			String url = "http://api.example/sdk/ad/active/sigmobActive?os=0&appid=" + appId + "&channel=" + channel
					+ "&imeiMd5=" + imei + "&androididMd5=" + androidId;
			HttpRequest.request(new SigmobActiveCallback(adManager, context), url);
		}
	}

	/**
	 * Same steps as iqiyiActive, with its own endpoint path and callback class.
	 */
	public static void kuaiShouActive(Context context) {
		AdManager adManager = AdManager.getInstance();
		if (!PrefsStore.getInstance().isBuyActive(context)) {
			String appId = SdkInfo.appId.substring(0, 5);
			String channel = SdkInfo.channelId;
			String imeiMd5 = Md5Util.md5Upper(DeviceInfo.getDeviceId(context)).toLowerCase();
			String androidIdMd5 = Md5Util.md5Upper(DeviceInfo.getAndroidId(context)).toLowerCase();
			String url = "http://api.example/sdk/ad/active/kuaiShouActive?os=0&appid=" + appId + "&channel=" + channel
					+ "&imeiMd5=" + imeiMd5 + "&androididMd5=" + androidIdMd5;
			HttpRequest.request(new KuaiShouActiveCallback(adManager, context), url);
		}
	}

	public static String getAlipayUserId() {
		return AdManager.getInstance().getAlipayUserId();
	}

	public static String getAlipayWeChatUserId() {
		return AdManager.getInstance().getAlipayWeChatUserId();
	}

	/**
	 * Stores the callback and starts requestAlipayAuthInfo, then asks for the red-packet-coin user id through
	 * alipayWeChatUserId. The two requests are started in that order without waiting for each
	 * other.
	 */
	public static void alipayLogin(AlipayLoginCallback callback) {
		AdManager.getInstance().alipayLoginCallback = callback;
		RemoteOperateManager.getInstance().requestAlipayAuthInfo();
		alipayWeChatUserId();
	}

	public static void alipayWeChatUserId() {
		AdManager.getInstance().requestAlipayWeChatUserId();
	}

	/**
	 * The callback is stored before the checks, so missing ids are reported through it with code
	 * -1; it must be non-null. Both getAlipayUserId and getAlipayWeChatUserId must be non-empty before the
	 * coin amount is sent.
	 */
	public static void alipayTixian(int coin, TixianCallback callback) {
		AdManager adManager = AdManager.getInstance();
		adManager.alipayTixianCallback = callback;
		if (TextUtils.isEmpty(AdManager.getInstance().getAlipayUserId())) {
			adManager.alipayTixianCallback.onFail(-1, "支付宝用户id为空");
			return;
		}
		if (TextUtils.isEmpty(AdManager.getInstance().getAlipayWeChatUserId())) {
			adManager.alipayTixianCallback.onFail(-1, "红包币用户id为空");
			return;
		}
		RemoteOperateManager.getInstance().requestAlipayTixian(coin);
	}

	/**
	 * Needs a non-empty AdManager.getAlipayWeChatUserId before requestAlipayTixianHistory starts; the result comes
	 * to the callback stored here.
	 */
	public static void getAlipayTixianHistory(TixianHistoryCallback callback) {
		AdManager adManager = AdManager.getInstance();
		adManager.alipayTixianHistoryCallback = callback;
		if (TextUtils.isEmpty(AdManager.getInstance().getAlipayWeChatUserId())) {
			adManager.alipayTixianHistoryCallback.onFail(-1, "红包币用户id为空");
			return;
		}
		RemoteOperateManager.getInstance().requestAlipayTixianHistory();
	}

	/**
	 * A cached id from AdManager.getWeixinUserId ends the call at once, passing two empty strings and
	 * that id to the callback. Only when no id is cached does requestWeixinLogin(null) run, with
	 * the stored callback receiving the result later.
	 */
	public static void anonymousLogin(WeixinLoginCallback callback) {
		AdManager adManager = AdManager.getInstance();
		adManager.weixinLoginCallback = callback;
		if (!TextUtils.isEmpty(adManager.getWeixinUserId())) {
			LogInfo.error("cache userId:"+adManager.getWeixinUserId());
			callback.onSuccess("", "", adManager.getWeixinUserId());
			return;
		}
		adManager.requestWeixinLogin(null);
	}

	/**
	 * Stores submitCallback and passes all three arguments unchanged to submitGameData.
	 */
	public static void submitGameInfo(HashMap<String, Integer> numeric,
                                      HashMap<String, Float> hongbaospeed, String gameData,SubmitCallback callback) {
		AdManager.getInstance().submitCallback = callback;
		RemoteOperateManager.getInstance().submitGameData(numeric, hongbaospeed, gameData);
	}

	/**
	 * Each of these request methods stores its callback in its own AdManager field before starting
	 * its upload. A repeat call of the same method replaces the earlier callback.
	 */
	public static void weixinTixianV2(String positionName, TixianCallback tixianCallback) {
		AdManager.getInstance().tixianCallback = tixianCallback;
		RemoteOperateManager.getInstance().requestWeixinTixian(positionName);
	}

	/**
	 * This method and weixinTixianHistoryV2 keep their callbacks in separate fields, so both can
	 * be waiting at once without one replacing the other.
	 */
	public static void weixinTixianHistory(TixianHistoryCallback tixianHistoryCallback) {
		AdManager.getInstance().tixianHistoryCallback = tixianHistoryCallback;
		RemoteOperateManager.getInstance().requestWeixinTixianHistory();
	}

	public static void weixinTixianHistoryV2(TixianHistoryCallback tixianHistoryCallback) {
		AdManager.getInstance().tixianHistoryV2Callback = tixianHistoryCallback;
		RemoteOperateManager.getInstance().requestWeixinTixianHistoryV2();
	}

	public static void getGameInfo(GameInfoCallback gameInfoCallback) {
		AdManager.getInstance().gameInfoCallback = gameInfoCallback;
		RemoteOperateManager.getInstance().requestGameInfo();
	}

	public static float getAverageEcpm() {
		return AdManager.getInstance().getAverageEcpm();
	}

	public static float getLTV() {
		return AdManager.getInstance().getLtv();
	}

	public static int getRewardVideoTimes() {
		return AdManager.getInstance().getRewardVideoTimes();
	}

	public static void getDynamicRedConfig(RedConfigCallback callback) {
		AdManager.getInstance().redConfigCallback = callback;
		RemoteOperateManager.getInstance().requestDynamicRedConfig();
	}

	public static float getAverageEcpmToday() {
		return AdManager.getInstance().getAverageEcpmToday();
	}

	public static int getRewardVideoTimesToday() {
		return AdManager.getInstance().getRewardVideoTimesToday();
	}

	/**
	 * Today's average eCPM is divided by AdManager.dynamicBaseEcpm and capped at 1. A total of 60 over
	 * 3 views gives 20, and a limit of 40 gives 0.5, while a limit of 10 gives 2, capped to 1.
	 * With zero views the total is used as it is, and a limit of 0 or less gives 1.
	 */
	public static float getDynamicRedRate() {
		AdManager adManager = AdManager.getInstance();
		float ecpm = PrefsStore.getInstance().getRewardVideoTotalEcpmToday(SdkInfo.getActivity());
		int times = PrefsStore.getInstance().getRewardVideoTimesToday(SdkInfo.getActivity());
		if (times > 0) {
			ecpm /= times;
		}
		float rate = 1;
		if (adManager.dynamicBaseEcpm > 0) {
			rate = ecpm / adManager.dynamicBaseEcpm;
		}
		if (rate > 1) {
			rate = 1;
		}
		return rate;
	}

	public static int getDynamicBaseEcpm() {
		return AdManager.getInstance().dynamicBaseEcpm;
	}

	public static void isYoundModel() {
		AdManager.getInstance().checkYoungModel();
	}

	public static void openYoungModel() {
		AdManager.getInstance().openYoungOpenPage();
	}

	public static void closeYoungModel() {
		AdManager.getInstance().openYoungClosePage();
	}

	/**
	 * Overload that passes 16 to AdManager.showAgeTag.
	 */
	public static void addAgeTag() {
		AdManager.getInstance().showAgeTag(16);
	}

	public static void addAgeTag(int tag) {
		AdManager.getInstance().showAgeTag(tag);
	}

	/**
	 * Clears messageLayout, the same container hideMessageAd uses, so a message ad shown there is
	 * removed too. No new ad is cached afterwards.
	 */
	public static void hideAgeTag() {
		AdManager adManager = AdManager.getInstance();
		if (adManager.messageLayout != null) {
			adManager.messageLayout.removeAllViews();
		}
	}

	public static boolean hasRealNameCertification() {
		return AdManager.getInstance().isRealNameVerified();
	}

	public static String getRealName() {
		return AdManager.getInstance().getRealNameName();
	}

	public static String getIdCardNo() {
		return AdManager.getInstance().getRealNameIdCard();
	}

	public static void realNameLogin() {
		AdManager.getInstance().requestRealNameLogin();
	}

	public static void realNameLogout() {
		AdManager.getInstance().requestRealNameLogout();
	}

	public static void realNameCertification() {
		AdManager.getInstance().checkRealNameCert();
	}

	/**
	 * needReward is stored on AdManager, next to the callback.
	 */
	public static void setRealNameCallback(RealNameCallback callback,boolean needReward) {
		AdManager adManager = AdManager.getInstance();
		adManager.needReward = needReward;
		adManager.realNameCallback = callback;
	}

	/**
	 * Read-and-clear: returns the SDK-screen flag and resets it, so an immediate second call returns
	 * false.
	 */
	public static boolean resumeFromSdk() {
		AdManager adManager = AdManager.getInstance();
		boolean ret = adManager.sdkScreenOpened;
		adManager.sdkScreenOpened = false;
		return ret;
	}

	/**
	 * Order details go into PayConfig statics rather than into the intent, so a second startPay
	 * call replaces them. When hasAlipay or hasWeixinPay is true, ChargeActivity is opened.
	 * Otherwise a PayHandlerCallback is installed and the order goes straight to
	 * RemoteOperateManager.startPay with the offered channel way (PayConfig.payWayType and
	 * payWayName), which the channel pay then reads from PayConfig.payType.
	 */
	public static void startPay(int amount, String desc, String customTradeNo, String customInfo,
			String callbackUrl, PayCallback payCallback) {
		AdManager adManager = AdManager.getInstance();
		adManager.payCallback = payCallback;
		PayConfig.amount = amount;
		PayConfig.desc = desc;
		PayConfig.customTradeNo = customTradeNo;
		PayConfig.customInfo = customInfo;
		PayConfig.callbackUrl = callbackUrl;
		LogInfo.error("1:"+adManager.hasAlipay+adManager.hasWeixinPay);
		if (adManager.hasAlipay || adManager.hasWeixinPay) {
			SdkInfo.getActivity().startActivity(new Intent(SdkInfo.getActivity(), ChargeActivity.class));
		} else {
			PayConfig.payType = PayConfig.payWayType;
			PayConfig.payName = PayConfig.payWayName;
			AdManager.getInstance().payHandler = new PayHandlerCallback(adManager);
			RemoteOperateManager.getInstance().startPay(PayConfig.payType,PayConfig.amount,PayConfig.desc,
					PayConfig.customTradeNo, PayConfig.customInfo, PayConfig.callbackUrl);
		}
	}

	public static void getPayOrderList(PayOrderListCallback callback) {
		AdManager.getInstance().payOrderListCallback = callback;
		RemoteOperateManager.getInstance().queryOrderList();
	}

	/**
	 * Delegates to the channel helper when ChannelManager has one; otherwise it only logs, and no
	 * channel setup happens.
	 */
	public static void applicationInit(Context context,JSONObject jsonObject) {
		ChannelManager channelManager = ChannelManager.getInstance();
		if (channelManager.channelUtil != null) {
			channelManager.channelUtil.applicationInit(context,jsonObject);
		} else {
			LogInfo.error("找不到application初始化渠道");
		}
	}

	public static void channelLogin(Activity activity, LoginCallback loginCallback) {
		ChannelManager.getInstance().login(activity, loginCallback);
	}

	/**
	 * Without a channel helper, a two-button confirm dialog is shown whose listeners receive the
	 * ChannelManager. The activity must still be able to host a dialog.
	 */
	public static void exitGame(final Activity activity) {
		ChannelManager channelManager = ChannelManager.getInstance();
		if (channelManager.channelUtil != null) {
			channelManager.channelUtil.exitGame(activity);
		} else {
			new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定退出游戏?")
					.setPositiveButton("确定", new ExitPositiveListener(channelManager, activity))
					.setNegativeButton("取消", new ExitNegativeListener(channelManager)).create().show();
		}
	}

	public static void showFloatWindow(final Activity activity) {
		ChannelManager channelManager = ChannelManager.getInstance();
		if (channelManager.channelUtil != null) {
			channelManager.channelUtil.showFloatWindow(activity);
		}
	}

	public static void hideFloatWindow(final Activity activity) {
		ChannelManager channelManager = ChannelManager.getInstance();
		if (channelManager.channelUtil != null) {
			channelManager.channelUtil.hideFloatWindow(activity);
		}
	}

	public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		ChannelManager channelManager = ChannelManager.getInstance();
		if (channelManager.channelUtil != null) {
			channelManager.channelUtil.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * AdManager.submitSpecialEvent receives the enum's toString value, so renaming a constant
	 * changes what is sent.
	 */
	public static void submitEvent1To5(EventEnum event) {
		AdManager.getInstance().submitSpecialEvent(event.toString());
	}

	public static int getPayType() {
		return AdManager.getInstance().getPayCode();
	}

	public static String getPayTradeNo() {
		return AdManager.getInstance().getPayChannel();
	}

	/**
	 * These four methods only forward the eCPM reported by the host to separate AdManager
	 * handlers; no ad is shown here.
	 */
	public static void showAdRewardVideo(double ecpm) {
		AdManager.getInstance().onRewardVideoEcpm(ecpm);
	}

	public static void showAdInterstitial(double ecpm) {
		AdManager.getInstance().onInterstitialEcpm(ecpm);
	}

	public static void showAdHalfInterstitial(double ecpm) {
		AdManager.getInstance().onHalfInterstitialEcpm(ecpm);
	}

	public static void showAdMessage(double ecpm) {
		AdManager.getInstance().onMessageEcpm(ecpm);
	}

	public static boolean getRiskUser() {
		return AdManager.getInstance().riskFlag;
	}

	public static int getNaturalUser() {
		return AdManager.getInstance().naturalUser;
	}

	public static void getRateControl(RateControlCallback callback) {
		AdManager.getInstance().rateControlCallback = callback;
		RemoteOperateManager.getInstance().requestRateControl();
	}

	/**
	 * SdkInfo.sdkReady is set before the application is registered with the OAID DeviceIdentifier
	 * library, so the flag is true even if registration throws.
	 */
	public static void initOAID(Application application) {
		SdkInfo.sdkReady = true;
		DeviceIdentifier.register(application);
	}

	public static void clearUserData() {
		AdManager.getInstance().resetStorage();
	}

	/**
	 * The flag is stored unchanged in AdManager.needReportAdRevenue.
	 */
	public static void setNeedReportAdRevenue(boolean flag) {
		AdManager.getInstance().needReportAdRevenue = flag;
	}

	public static void setNaturalCallback(NaturalCallback callback) {
		AdManager.getInstance().naturalCallback = callback;
	}

	public static void setDebug(boolean flag) {
		AdManager.getInstance().setDebugLog(flag);
	}
}
