package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.databinding.SettingDayOfWeekBinding;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;

/**
 * Screen for picking the days of the week on which push notifications may arrive, opened from the push
 * settings screen for a result. The days are stored under push_day_of_week as Calendar day numbers, Monday
 * first ("2,3,4,5,6,7,1" is every day), where PushSettingsManager.getDayOfWeekPref reads them.
 */
public class SettingDayOfWeekActivity extends BaseToolbarActivity {

    /** The binding's buttons: back closes without saving, save stores the checked days. */
    public final class SettingDayOfWeekHandler {
        public void backListener(View view) {
            finish();
        }

        public void daySaveClickListener(View view) {
            saveDayOfWeek();
        }
    }

    public SettingDayOfWeekBinding binding;

    public PushSettingsManager pushPrefs;

    /** The switches keyed by Calendar day number, in the stored order (Monday first). */
    public final LinkedHashMap<Integer, Switch> daySwitches = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_day_of_week);
        binding = DataBindingUtil.bind(getContentView());
        binding.setDayOfWeek(new SettingDayOfWeekHandler());
        pushPrefs = new PushSettingsManager(this);

        daySwitches.put(Calendar.MONDAY, binding.mondaySwitch);
        daySwitches.put(Calendar.TUESDAY, binding.tuesdaySwitch);
        daySwitches.put(Calendar.WEDNESDAY, binding.wednesdaySwitch);
        daySwitches.put(Calendar.THURSDAY, binding.thursdaySwitch);
        daySwitches.put(Calendar.FRIDAY, binding.fridaySwitch);
        daySwitches.put(Calendar.SATURDAY, binding.saturdaySwitch);
        daySwitches.put(Calendar.SUNDAY, binding.sundaySwitch);

        // Exactly the stored days are switched on.
        List<String> days = Arrays.asList(pushPrefs.getDayOfWeekPref().split(","));
        for (Map.Entry<Integer, Switch> entry : daySwitches.entrySet()) {
            entry.getValue().setChecked(days.contains(String.valueOf(entry.getKey())));
        }
    }

    /** Stores the switched-on days, then finishes with RESULT_OK. */
    public void saveDayOfWeek() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Switch> entry : daySwitches.entrySet()) {
            if (entry.getValue().isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(entry.getKey());
            }
        }
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_preferences_name), 0).edit();
        editor.putString("push_day_of_week", sb.toString());
        editor.commit();
        setResult(RESULT_OK);
        finish();
    }
}
