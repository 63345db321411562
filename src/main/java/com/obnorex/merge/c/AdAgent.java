/*
 * Wraps one configured ad slot from one ad network. initAgent turns the agent name into a
 * CacheAdUtil adapter, loaded by reflection, and every other method forwards to that adapter. Each
 * display method acts only when type names its format (Interstitial, RVideo, Banner, Msg or
 * Splash) and an adapter exists; otherwise it does nothing. The adapter's init config is read from
 * appId, appKey, adSid and codeId when a main-thread task runs, so those fields must be set before
 * then. Banner display keeps the host container and a wrapper layout in fields that showBanner and
 * destroyBanner share.
 */
package com.obnorex.merge.c;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.mesdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdAgent {
    public String appId;        // 广告商应用ID
    public String appKey;       // 广告商应用key
    /**
     * adSid goes to the adapter in the init config and in every banner request. It also tags the
     * destroyBanner log line and appears in toString.
     */
    public String adSid;
    public String agent;        // 广告商名称
    public String type;         // 广告类型
    public String codeId;       // 代码位
    public int priority;        // 优先级
    public int sequence;        // 顺序

    /**
     * initAgent builds this adapter. It stays null when the agent name is unknown or its class
     * fails to load or cast. The methods below then do nothing, or return false or 0, except that
     * hasCache still reports Splash as ready.
     */
    public CacheAdUtil agentUtil;

    /**
     * Finds the adapter class for agent by exact, case-sensitive name, creates it through
     * reflection with its no-argument constructor, and schedules its init. Because classes are
     * loaded by name, an adapter class that is left out of the build only prints a stack trace
     * here. A null or unrecognised agent matches no branch.
     */
    public final void initAgent() {
        // GDT is tested in its own if statement. No later name equals GDT, so the else-if chain
        // that follows leaves this result untouched.
        if ("GDT".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.gdt.CacheGDTUtil");
                // The same handler catches a ClassCastException, which occurs when the loaded
                // class is not a CacheAdUtil.
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("GDTHalf".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.gdt.CacheGDTHalfUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("GDTNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.gdt.CacheGDTNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CSJ".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csj.CacheCSJUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CSJV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csj.CacheCSJVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CSJNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csj.CacheCSJNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("CSJMessage".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csj.CacheCSJMsgUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("IronSource".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.ironsource.CacheIronSourceUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("Max".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.max.CacheMaxUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("MaxNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.max.CacheMaxNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("UnityAds".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.unity.CacheUnityUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivo".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivoV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivoNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivoNativeSelf".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivoFullTrans".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoFullTransUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("vivoFake".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoFakeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("vivoIcon".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.vivo.CacheVivoIconUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("oppo".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("oppoNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("oppoNativeVideo".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoNativeVideo");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("oppoV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("oppoFullTrans".equals(agent)) {
            try {
                // Key names and class names need not match: oppoFullTrans loads
                // CacheOppoNativeTransparentUtil and oppoFake loads CacheOppoNativeFakeUtil.
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoNativeTransparentUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("oppoFake".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oppo.CacheOppoNativeFakeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomi".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomiV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomiNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomiMessage".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiMessageUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomiFullTrans".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiNativeTransparentUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("xiaomiFake".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.xiaomi.CacheXiaomiNativeFakeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("m4399".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.m4399.Cache4399Util");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("huawei".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.huawei.CacheHuaweiUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("huaweiNative".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.huawei.CacheHuaweiNativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("huaweiFullTrans".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.huawei.CacheHuaweiFullTransUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("huaweiFake".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.huawei.CacheHuaweiFakeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("topOn".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.topon.CacheTopOnUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("topOnHalf".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.topon.CacheTopOnHalfUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("CSJMSDK".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("CSJMSDKHalf".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKHalfUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("KS".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.ks.CacheKSUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("KSV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.ks.CacheKSVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("KSSelf".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.ks.CacheKSSelfUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("KSTemp".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.ks.CacheKSTempUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("Hongyi".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.hongyi.CacheHongyiUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("Sigmob".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.sigmob.CacheSigmobUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("OneWay".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.oneway.CacheOneWayUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("DoNews".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.donews.CacheDoNewsUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("Yidian".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.yidian.CacheYidianUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("m4399Native".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.m4399.Cache4399NativeUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("MTG".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.mtg.CacheMTGUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("MTGV".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.mtg.CacheMTGVUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("joomob".equals(agent)) {
            try {
                Class<?> clz = Class.forName("com.obnorex.merge.agent.joomob.CacheJoomobUtil");
                agentUtil = (CacheAdUtil) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // agentUtil is never reset at the start of the method. If initAgent runs again and the new
        // name matches nothing, the earlier adapter is kept and initialised again.
        if (agentUtil != null) {
            // Init is posted to the main looper rather than run inline, so it happens later even
            // when initAgent is called on the main thread. Callers can see agentUtil set before
            // its init has run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The fields are read when the task runs, not when it is posted. Changes
                        // made to appId, appKey, adSid or codeId in between are therefore picked
                        // up.
                        JSONObject config = new JSONObject();
                        config.put("appId", appId);
                        config.put("appKey", appKey);
                        config.put("adSid", adSid);
                        config.put("codeId", codeId);
                        // A new config object is built on every run. A JSONException from put is
                        // only printed, and the adapter's init is then skipped.
                        agentUtil.init(config);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reports whether an ad of this slot's type is ready. Splash always counts as ready, even with
     * no adapter. Interstitial, RVideo, Banner and Msg ask the adapter's matching check. Any other
     * type, or a missing adapter, gives false.
     */
    public final boolean hasCache() {
        if ("Interstitial".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.hasInterstitialCache();
            }
        } else if ("RVideo".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.hasRewardVideoCache();
            }
        } else if ("Banner".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.hasBannerCache();
            }
        } else if ("Msg".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.hasMessageCache();
            }
        }else if ("Splash".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * Passes type through unchanged, so the adapter decides which format to load. Unlike the
     * display methods, this one does not check the type first.
     */
    public final void cacheAd() {
        if (agentUtil != null) {
            agentUtil.cacheAd(type);
        }
    }

    public final void showSplash(String positionName) {
        if ("Splash".equals(type)) {
            if (agentUtil != null) {
                // The adapter gets only positionName here; no callback is involved.
                agentUtil.showSplash(positionName);
            }
        }
    }

    /**
     * The try-cache and try-show flags are kept in the adapter. Without an adapter both read as
     * false, and setTryShow is ignored.
     */
    public final boolean hasTryCache() {
        if (agentUtil != null) {
            return agentUtil.getTryCache();
        }
        return false;
    }

    public final boolean hasTryShow() {
        if (agentUtil != null) {
            return agentUtil.getTryShow();
        }
        return false;
    }

    public final void setTryShow(boolean tryShow) {
        if (agentUtil != null) {
            agentUtil.setTryShow(tryShow);
        }
    }

    /**
     * Does nothing unless the type is Interstitial. The callback is handed on as it is, so with no
     * adapter this method never invokes it.
     */
    public final void showInterstitial(String positionName, InterstitialCallback callback) {
        if ("Interstitial".equals(type)) {
            if (agentUtil != null) {
                agentUtil.showInterstitial(positionName, callback);
            }
        }
    }

    /**
     * The host layout from the most recent showBanner. destroyBanner removes the wrapper from it
     * but never clears this field.
     */
    ViewGroup bannerContainer;

    /**
     * A wrapper inflated from ad_banner_wrap that holds the banner inside bannerContainer.
     * destroyBanner sets it to null on the UI thread, so the next showBanner builds a new one.
     */
    FrameLayout bannerWrapLayout;

    /**
     * Both steps go through runOnUiThread, which runs them at once on the UI thread and posts them
     * in order otherwise. Either way, the adapter teardown runs before the wrapper is removed.
     */
    public final void destroyBanner() {
        LogInfo.info("--destroyBanner:" + adSid);
        if (agentUtil != null) {
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    agentUtil.destroyBanner();
                }
            });
        }

        // The null checks run on the calling thread, before the posted removal has run. A second
        // call made before then still sees the same wrapper and queues another removal.
        if (bannerContainer != null && bannerWrapLayout != null) {
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    bannerContainer.removeView(bannerWrapLayout);
                    bannerWrapLayout = null;
                }
            });
        }
    }

    /**
     * Shows a banner at the bottom of layout. Calling again with the same container reuses the
     * existing wrapper. Any other container, or no wrapper yet, makes the method inflate and
     * attach a fresh one. A null layout returns before any state changes.
     */
    public final void showBanner(ViewGroup layout, String positionName) {
        if (layout == null) {
            return;
        }

        if ("Banner".equals(type)) {
            if (agentUtil != null) {

                // This is the reuse path. The old banner views are cleared out so the adapter
                // renders into an empty wrapper, and the wrapper is not added to the container a
                // second time.
                if (bannerWrapLayout != null && bannerContainer == layout) {
                    this.bannerContainer = layout;
                    bannerWrapLayout.removeAllViews();
                    LogInfo.info("mWrapBannerLayout:" + bannerWrapLayout);
                    try {
                        JSONObject data = new JSONObject();
                        data.put("appId", appId);
                        data.put("codeId", codeId);
                        data.put("positionName", positionName);
                        data.put("adSid", adSid);
                        agentUtil.showBanner(data, bannerContainer, bannerWrapLayout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning here skips the inflate below, so a repeated call never gives the
                    // container a second wrapper.
                    return;
                }

                this.bannerContainer = layout;
                // The wrapper is inflated with a null parent, so the layout params set next are
                // what position it when addView attaches it.
                bannerWrapLayout = (FrameLayout) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.ad_banner_wrap, null);


                // A RelativeLayout needs its own params type to pin the wrapper to the bottom.
                // Every other container gets FrameLayout params with bottom-centre gravity.
                if (bannerContainer instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerWrapLayout.setLayoutParams(layoutParams);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    bannerWrapLayout.setLayoutParams(layoutParams);
                }
                // The wrapper is added as the last child, so it draws above the container's
                // existing children.
                bannerContainer.addView(bannerWrapLayout);

                LogInfo.info("mWrapBannerLayout:" + bannerWrapLayout);

                try {
                    // The adapter gets the same four keys as on the reuse path, plus both the
                    // container and the wrapper.
                    JSONObject data = new JSONObject();
                    data.put("appId", appId);
                    data.put("codeId", codeId);
                    data.put("positionName", positionName);
                    data.put("adSid", adSid);
                    agentUtil.showBanner(data, bannerContainer, bannerWrapLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a request holding positionName and topOrBottom and hands it to the adapter with the
     * caller's FrameLayout and callback. This happens only for type Msg.
     */
    public final void showMessage(String positionName, FrameLayout layout, MessageCallback callback, int topOrBottom) {
        if ("Msg".equals(type)) {
            if (agentUtil != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("positionName", positionName);
                    data.put("topOrBottom",topOrBottom);
                    agentUtil.showMessageAd(data, layout, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Follows the same route as showMessage but sends iconResId and location instead of
     * topOrBottom. Both variants reach the same showMessageAd, and only the keys in the data tell
     * them apart.
     */
    public final void showMessageWithIcon(String positionName, FrameLayout layout, MessageCallback callback, int iconResId ,int location) {
        if ("Msg".equals(type)) {
            if (agentUtil != null) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("positionName", positionName);
                    data.put("iconResId",iconResId);
                    data.put("location",location);
                    agentUtil.showMessageAd(data, layout, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only for type RVideo. With no adapter, the callback is never invoked.
     */
    public final void showRewardVideo(String positionName, RewardVideoCallback callback) {
        if ("RVideo".equals(type)) {
            if (agentUtil != null) {
                agentUtil.showRewardVideo(positionName, callback);
            }
        }
    }

    /**
     * Only interstitial and rewarded-video slots report an eCPM. Any other type, or a missing
     * adapter, gives 0.
     */
    public final double getEcpm() {
        if ("Interstitial".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.getInterstitialEcpm();
            }
        } else if ("RVideo".equals(type)) {
            if (agentUtil != null) {
                return agentUtil.getRewardVideoEcpm();
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Building this string calls hasCache, hasTryCache and hasTryShow, so every log line
        // queries the adapter. appId and appKey are left out.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "{" +
                "adSid:" + this.adSid +
                ",agent:" + this.agent +
                ",type:" + this.type +
                ",code:" + this.codeId +
                ",priority:" + this.priority +
                ",hasCache:" + hasCache() +
                ",tryCache:" + hasTryCache() +
                ",tryShow:" + hasTryShow() +
                "}";
    }
}
