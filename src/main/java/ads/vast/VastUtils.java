/*
 * Converts between milliseconds and clock-style duration text, and reads single values for the ad
 * selected by getDealVastKey, returning null when a value is missing or unusable.
 */
package ads.vast;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

public final class VastUtils {

    /**
     * Formats as M:SS or H:MM:SS and drops leftover milliseconds. The cap of 359999000 is
     * 99:59:59, so hours never exceed two digits. For example, 3725000 gives seconds 3725, minutes
     * 62 and hours 1, then 2 and 5 after the modulo, so 1:02:05; 65000 gives 1:05.
     */
    @Nullable
    public static String formatDuration(long milliSec) {
        if (milliSec < 0 || milliSec > 359999000) {
            return null;
        }
        StringBuilder durationText = new StringBuilder();
        int seconds = (int) (milliSec / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        if (minutes >= 60) {
            minutes %= 60;
        }
        if (seconds >= 60) {
            seconds %= 60;
        }
        if (hours != 0) {
            durationText.append(hours).append(":").append(String.format(Locale.US, "%02d", minutes));
        } else {
            durationText.append(minutes);
        }
        durationText.append(":").append(String.format(Locale.US, "%02d", seconds));
        return durationText.toString();
    }

    /**
     * Reads the last colon-separated part as seconds, fractions allowed, the one before it as
     * minutes and the one before that as hours. Extra leading parts are ignored and empty parts
     * count as zero. For example, 01:02:03.5 gives 3.5 + 120 + 3600 = 3723.5 s, so 3723500. Empty
     * input, only colons, or a non-numeric part gives -1. The input is always returned as the
     * first element.
     */
    public static Pair<String, Long> parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return new Pair<>(duration, -1L);
        }
        String[] tms = duration.split(":");
        double dur = 0.0d;
        try {
            if (tms.length == 0) {
                return new Pair<>(duration, -1L);
            }
            String element = tms[tms.length - 1];
            if (!TextUtils.isEmpty(element)) {
                dur = 0.0d + Double.valueOf(element).doubleValue();
            }
            if (tms.length > 1) {
                String m = tms[tms.length - 2];
                if (!TextUtils.isEmpty(m)) {
                    dur += (double) (Integer.valueOf(m).intValue() * 60);
                }
            }
            if (tms.length > 2) {
                String h = tms[tms.length - 3];
                if (!TextUtils.isEmpty(h)) {
                    dur += (double) (3600 * Integer.valueOf(h).intValue());
                }
            }
            return new Pair<>(duration, Long.valueOf((long) (dur * 1000.0d)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new Pair<>(duration, -1L);
        }
    }

    @Nullable
    public static String getButtonText(@Nullable VastData vastData) {
        List<String> buttonTexts;
        if (vastData == null) {
            return null;
        }
        String dealVastKey = vastData.getDealVastKey();
        // A value is returned only when exactly one ButtonText exists; none or several give null.
        if (TextUtils.isEmpty(dealVastKey) || (buttonTexts = vastData.getValues(dealVastKey, "ButtonText")) == null || buttonTexts.size() != 1) {
            return null;
        }
        return buttonTexts.get(0);
    }

    @Nullable
    public static String getClickThrough(@Nullable VastData vastData) {
        List<String> clickThroughs;
        if (vastData == null) {
            return null;
        }
        String dealVastKey = vastData.getDealVastKey();
        if (TextUtils.isEmpty(dealVastKey) || (clickThroughs = vastData.getValues(dealVastKey, "ClickThrough")) == null || clickThroughs.isEmpty()) {
            return null;
        }
        String data = clickThroughs.get(0);
        // Only the first ClickThrough is checked, so if it is not http or https the result is null
        // even when a later one would pass.
        if (URLUtil.isHttpUrl(data) || URLUtil.isHttpsUrl(data)) {
            return data;
        }
        return null;
    }

    @Nullable
    public static String getStaticImage(@Nullable VastData vastData) {
        if (vastData == null) {
            return null;
        }
        String dealVastKey = vastData.getDealVastKey();
        if (TextUtils.isEmpty(dealVastKey)) {
            return null;
        }
        List<VastData.VastIndivData> staticResources = vastData.getIndivDataListByType(dealVastKey, "StaticResource", "image/jpeg");
        if (null != staticResources && staticResources.size() > 0) {
            for (VastData.VastIndivData config : staticResources) {
                String umpTagName = config.mName;
                // An empty name becomes null, which fails the Companion check just as the empty
                // name would.
                if (TextUtils.isEmpty(umpTagName)) {
                    umpTagName = null;
                }
                // Returns the first entry named Companion whose value is a network URL, skipping
                // all others.
                if ("Companion".equals(umpTagName) && URLUtil.isNetworkUrl(config.getValue())) {
                    return config.getValue();
                }
            }
        }
        return null;
    }
}
