/*
 * Starts the SDK on a game activity: it sets up prefs, config, device utilities, BrabeVel and the
 * YYChannels plugins in that order, then watches that activity's lifecycle. A stored agreement
 * takes the agreed path at once; otherwise a dialog that can only be closed with one of its two
 * buttons asks for it. The lifecycle callback forwards resume, pause and destroy of the game
 * activity alone and removes itself on destroy.
 */
package com.zx.sdk.brabevel.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.brabevel.GameConfig;
import com.brabevel.SdkPrefs;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

/**
 * 在游戏页面上启动 SDK。
 */
public class BrabeVelActivity {

    /**
     * 读取配置、启动插件，没同意过隐私协议就询问；页面的生命周期转给插件。
     */
    public static void init(Activity activity) {
        // SdkPrefs comes first because isPrivacyAgreed is read below and agreement writes to it.
        SdkPrefs.init(activity);
        GameConfig.init(activity);
        PhoneParameterUtils.getInstance().init(activity);
        BrabeVel.getInstance().setActivity(activity);
        YYChannels.getInstance().init(activity);
        // Registered on the Application, so it receives every activity's events and must filter
        // them by identity.
        activity.getApplication().registerActivityLifecycleCallbacks(new GameLifecycle(activity));
        if (SdkPrefs.isPrivacyAgreed()) {
            // A returning player who agreed before runs agreement(true) again, which repeats the
            // device data setup and the server requests.
            BrabeVel.getInstance().agreement(true);
            return;
        }
        new AlertDialog.Builder(activity).setTitle("用户协议与隐私政策")
                .setMessage("我们会收集设备信息用于账号登录、安全保障和统计，同意后才开始收集。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> BrabeVel.getInstance().agreement(true))
                .setNegativeButton("拒绝", (dialog, which) -> BrabeVel.getInstance().agreement(false))
                .show();
    }

    private static class GameLifecycle implements Application.ActivityLifecycleCallbacks {
        private final Activity game;

        GameLifecycle(Activity game) {
            this.game = game;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Other activities, such as PayActivity, are ignored; coming back to the game from the
            // pay page lands here and lets BrabeVel query the order.
            if (activity == game) {
                YYChannels.getInstance().onResume(activity);
                BrabeVel.getInstance().onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == game) {
                YYChannels.getInstance().onPause(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == game) {
                YYChannels.getInstance().onDestroy(activity);
                // Removing the callback releases its reference to the destroyed activity; a later
                // init registers a new one.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
