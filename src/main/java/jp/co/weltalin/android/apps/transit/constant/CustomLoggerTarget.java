/*
 * Lists fixed logging targets, each a triple of section, link and position strings, and sends one
 * through a ScreenLogger as a click or as a link view; both methods return silently when the
 * logger is null.
 */
package jp.co.weltalin.android.apps.transit.constant;

import app.ads.measurement.ScreenLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.customlog.CustomLogList;

public enum CustomLoggerTarget {
    BANNER_EMG_BANNER("trnsemg", "banner", "0"),
    BANNER_EMG_BUTTON("trnsemg", "button", "0"),
    BANNER_PROMO("promotion", "text", "0"),
    LOGIN("login", "lnk", "0"),
    KEIKYU_AD("kekyubnr", "kklplink", "0"),
    ;

    @NonNull
    private final String mSec;
    @NonNull
    private final String mSlk;
    @NonNull
    private final String mPos;

    CustomLoggerTarget(@NonNull String sec, @NonNull String slk, @NonNull String pos) {
        mSec = sec;
        mSlk = slk;
        mPos = pos;
    }

    public void logClick(@Nullable ScreenLogger logger) {
        if (logger == null) {
            return;
        }
        logger.logClick(mSec, mSlk, mPos);
    }

    public void sendLinkViewLog(@Nullable ScreenLogger logger) {
        if (logger == null) {
            return;
        }
        CustomLogList customLogs = new CustomLogList();
        // The link view is logged as one link at index 0, with null for the fourth argument, and
        // sent as a non-page-view log; mPos is not used here.
        ScreenLogger.addLinkModules(mSec, new String[]{mSlk}, new int[]{0}, null, customLogs);
        logger.logNonePv(customLogs);
    }
}
