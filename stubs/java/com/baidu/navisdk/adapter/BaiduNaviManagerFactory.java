// Stand-in for the navigation SDK's entry point (the vendor SDK is not available). Its key check is a licence
// check this build cannot pass: init reports the key as refused and the engine as failed, and isInited stays
// false, so route planning fails. The car handed in is kept. The route-guide manager makes a plain view and records
// the lifecycle calls it gets.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps one engine, route-guide and TTS manager for the whole process, while each call for a
 * cruiser or route-plan manager builds a new object; no real navigation engine is reached.
 */
public class BaiduNaviManagerFactory {
    public static final int AUTH_REFUSED = 1;

    private static final NaviManager naviManager = new NaviManager();
    private static final RouteGuideManager routeGuideManager = new RouteGuideManager();
    private static final TTSManager ttsManager = new TTSManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return naviManager;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return routeGuideManager;
    }

    public static IBNTTSManager getTTSManager() {
        return ttsManager;
    }

    public static IBNCruiserManager getCruiserManager() {
        return new IBNCruiserManager() {
            @Override
            public boolean isCruiserStarted() {
                // Always false, unlike the SDK, which reports true while cruising is running.
                return false;
            }

            @Override
            public void stopCruise() {
            }
        };
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        // Unlike the SDK, which plans a route between the given nodes, this stub ignores nodes,
        // preference and extras and queues the start and result messages at once, before the call
        // returns; a null handler makes the call do nothing.
        return (nodes, preference, extras, handler) -> {
            if (handler != null) {
                handler.sendEmptyMessage(IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_START);
                handler.sendEmptyMessage(naviManager.isInited()
                        ? IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS : IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        };
    }

    public static final class NaviManager implements IBaiduNaviManager {
        private final String cuid = UUID.randomUUID().toString();
        private boolean outLog;
        /** The car last handed in. */
        public String carNo, carType;

        @Override
        public boolean isInited() {
            return false;
        }

        @Override
        public void init(Context context, BNaviInitConfig config) {
            INaviInitListener listener = config.getNaviInitListener();
            if (listener != null) {
                listener.initStart();
                listener.onAuthResult(AUTH_REFUSED, "no licence key in this build");
                listener.initFailed(AUTH_REFUSED);
            }
        }

        @Override
        public void enableOutLog(boolean enable) {
            outLog = enable;
        }

        @Override
        public String getCUID() {
            return cuid;
        }

        @Override
        public void setCar(String carNo, String carType) {
            this.carNo = carNo;
            this.carType = carType;
        }
    }

    static final class TTSManager implements IBNTTSManager {
        /**
         * Kept but never called here, whereas the SDK asks this player to speak its prompts.
         */
        private IBNOuterTTSPlayerCallback callback;

        @Override
        public void initTTS(IBNOuterTTSPlayerCallback callback) {
            this.callback = callback;
        }
    }

    public static final class RouteGuideManager implements IBNRouteGuideManager {
        /** The calls since the last onCreate, by name. */
        public final List<String> calls = new ArrayList<>();
        private IBNaviListener naviListener;
        private IBNaviViewListener viewListener;
        private BNGuideConfig config;

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            calls.clear();
            calls.add("onCreate");
            this.config = config;
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0x2B, 0x3A, 0x4F));
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(naviManager.isInited() ? "标准导航" : "标准导航：SDK未初始化");
            Button back = new Button(activity);
            back.setText("退出导航");
            back.setOnClickListener(v -> {
                if (viewListener != null) {
                    viewListener.onNaviBackClick();
                }
            });
            view.addView(text);
            view.addView(back);
            return view;
        }

        public BNGuideConfig getConfig() {
            return config;
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
            viewListener = listener;
        }

        @Override
        public void onStart() {
            calls.add("onStart");
        }

        @Override
        public void onResume() {
            calls.add("onResume");
        }

        @Override
        public void onPause() {
            calls.add("onPause");
        }

        @Override
        public void onStop() {
            calls.add("onStop");
        }

        @Override
        public void onDestroy(boolean isNeedClearCache) {
            calls.add("onDestroy");
            naviListener = null;
            viewListener = null;
        }

        /** Back ends guidance. */
        @Override
        public void onBackPressed(boolean isLandscape, boolean isFromSystem) {
            calls.add("onBackPressed");
            if (naviListener != null) {
                naviListener.onNaviGuideEnd();
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            calls.add("onKeyDown");
            return false;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            calls.add("onConfigurationChanged");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("onRequestPermissionsResult");
        }
    }
}
