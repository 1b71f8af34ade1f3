/*
 * Loads and saves DivideData as one string under "setting_divide" in the private "setting"
 * preferences; loadDivideData parses the sign, hour and minute that save writes, and keeps the
 * last result in divideData.
 */
package app.shortcut;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.apps.transit.timer.api.data.DivideData;

public final class DivideSettingsReader {
    public SharedPreferences preferences = null;
    public DivideData divideData = null;

    public DivideSettingsReader(Context context) {
        this.preferences = context.getSharedPreferences("setting", 0);
    }

    public final DivideData loadDivideData() {
        String setting = this.preferences.getString("setting_divide", null);
        this.divideData = new DivideData();
        // Missing or shorter than five characters yields a default DivideData; characters past the
        // fifth are ignored.
        if (setting == null || setting.length() < 5) {
            return this.divideData;
        }
        // stored as a sign character followed by two-digit hour and two-digit minute
        String sign = setting.substring(0, 1);
        String hour = setting.substring(1, 3);
        String minute = setting.substring(3, 5);
        // For "-0930": hour 9, minute 30, reverse true. A non-number throws and is swallowed,
        // leaving any fields already set and defaults for the rest.
        try {
            this.divideData.setDivideHour(Integer.parseInt(hour));
            this.divideData.setDivideMin(Integer.parseInt(minute));
            if (sign.equals("-")) {
                this.divideData.setReverse(true);
            } else {
                this.divideData.setReverse(false);
            }
        } catch (Exception e) {
        }
        return this.divideData;
    }

    /** Stores the setting in the form loadDivideData reads: "-" for reverse, else "+", then HHmm. */
    public final void save(DivideData data) {
        String setting = (data.isReverse() ? "-" : "+")
                + String.format(java.util.Locale.US, "%02d%02d", data.getDivideHour(), data.getDivideMin());
        this.preferences.edit().putString("setting_divide", setting).apply();
    }
}
