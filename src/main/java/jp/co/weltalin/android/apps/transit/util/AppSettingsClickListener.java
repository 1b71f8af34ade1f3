/*
 * Records a settings tap and then starts a screen for result when a dialog button is clicked.
 * onClick builds the event parameters, starts ScreenLogger on the held activity, sends the event
 * through CustomLogSender, queues a FlushTask on the main looper and finally launches with a
 * request code read from resources.
 */
package jp.co.weltalin.android.apps.transit.util;

import app.ads.measurement.ScreenLogger;
import app.ads.measurement.ScreenLogger.FlushTask;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * アプリの設定画面へ飛ばすClickListener
 */
public final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    public final LifecycleLoggingActivity activity;

    public AppSettingsClickListener(final LifecycleLoggingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

        // The button index is ignored, so every button of the dialog takes this same path of
        // logging and launching.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "tap");
        params.put("kind", "setting");

        // 起点Logと設定起動
        final LifecycleLoggingActivity ll = activity;
        ScreenLogger.startLogger(ll);
        new CustomLogSender(ll).logEvent(
            "bgn_folw", params);
        new Handler(Looper.getMainLooper()).post(new FlushTask());
        ActivityLauncher.startForResult(ll,
            ResourceTimeUtils.getInteger(R.integer.req_code_for_application_setting));
    }
}
