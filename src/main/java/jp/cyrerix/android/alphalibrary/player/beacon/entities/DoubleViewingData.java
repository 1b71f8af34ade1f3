/*
 * Settings for the double-viewing check: a URL, an on/off flag and an interval, which Gson maps to
 * the JSON keys url, flag and interval. Instances come from create, which parses raw strings and
 * falls back to defaults, or from empty, which yields a disabled entry.
 */
package jp.cyrerix.android.alphalibrary.player.beacon.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import wb.DebugLog;

public class DoubleViewingData implements Serializable {

    /**
     * ベースURL
     */
    @SerializedName("url")
    public final String baseUrl;

    /**
     * 0 または 1。getEnable() で boolean として取得できる
     */
    @SerializedName("flag")
    public final int enable;

    /**
     * Serialized as "interval"; create guarantees a value above zero, defaulting to 10.
     */
    @SerializedName("interval")
    public final int intervalSec;

    private DoubleViewingData(String baseUrl, boolean enable, int intervalSec) {
        this.baseUrl = baseUrl;
        // The flag is stored as 0 or 1 so that it serializes as a number under "flag".
        this.enable = enable ? 1 : 0;
        this.intervalSec = intervalSec;
    }

    public static DoubleViewingData create(String enable, String interval, String url) {
        // If any of the three strings is null or empty, the result is empty(): no URL, disabled,
        // interval 10.
        if (TextUtils.isEmpty(enable) || TextUtils.isEmpty(interval) || TextUtils.isEmpty(url)) {
            int logLevel = DebugLog.level;
            return empty();
        }

        // Only the exact string "1" enables the check; "true" or " 1" give false.
        final boolean enableValue = "1".equals(enable);
        int intervalValue = 10;
        try {
            // For example, "30" gives 30, "0" or "-5" are replaced by 10, and "abc" throws, so the
            // value stays 10.
            intervalValue = Integer.parseInt(interval);
            if (intervalValue <= 0) {
                intervalValue = 10;
            }
        } catch (NumberFormatException e) {
            //On parse failure, keep default value;
        }
        return new DoubleViewingData(url, enableValue, intervalValue);
    }

    public static DoubleViewingData empty() {
        return new DoubleViewingData("", false, 10);
    }

    public boolean getEnable() {
        // Any stored value other than 1, such as a 2 read from JSON, counts as disabled.
        return enable == 1;
    }
}
