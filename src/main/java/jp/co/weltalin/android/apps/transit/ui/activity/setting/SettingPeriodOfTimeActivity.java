/*
 * Screen for choosing when push notifications may arrive: one of three modes chosen with radio
 * buttons keyed by resource integers, plus custom time ranges held in customTimes as pairs of time
 * strings with a colon. The stored mode and ranges are loaded from PushSettingsManager. Ranges are
 * edited through TimeSelectDialogFragment, whose result arrives over EventBus in
 * onEventMainThread, and deleted through TimeRowDeleteClickListener. Each change redraws the rows
 * with refreshTimeRows and enables secondButton. The ranges and that button's state are kept in
 * the saved instance state across recreation.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.ads.measurement.ScreenLogger;
import app.dialogs.DialogHelper;
import app.mimelia.PageViewParam;
import appeal.dialog.TimeSelectDialogFragment;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.databinding.PeriodOfTimeBinding;

import app.model.IntPairStringsHolder;

import eventbus.EventBus;

public class SettingPeriodOfTimeActivity extends BaseToolbarActivity {
    /**
     * Maps each push-time resource value to its radio button; SparseArray keeps its keys sorted,
     * so index loops run in ascending key order.
     */
    public final SparseArray<RadioButton> timeRadioButtons = new SparseArray<>();
    /**
     * Three reusable rows for custom ranges; row i displays customTimes entry i, so at most three
     * ranges can be shown.
     */
    public final ArrayList<View> timeRows = new ArrayList<>(3);

    /**
     * Passed to the binding as its view model; it holds nothing but the outer activity reference.
     */
    public final class PeriodPlaceholder {
        /** The screen whose buttons the binding's listeners drive. */
        public SettingPeriodOfTimeActivity getActivity() {
            return SettingPeriodOfTimeActivity.this;
        }
    }

    public PeriodOfTimeBinding binding;

    public PushSettingsManager pushPrefs;

    /**
     * Current custom ranges in display order; each entry's list index is also the tag on its row's
     * time and delete views.
     */
    public ArrayList<Pair<String, String>> customTimes;

    public SettingPeriodOfTimeActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_period_of_time);
        // bind() works on the content view that is already inflated, so setContentView must run
        // first.
        binding = DataBindingUtil.bind(getContentView());
        binding.setViewModel(new PeriodPlaceholder());

        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // time-selection results only while the activity is alive.
        EventBus.getDefault().register(this, false);
        setTitle(getString(R.string.push_set_time));

        lifecycleHelper = new ScreenLogger(this, PageViewParam.editSettingNoticehr);
        pushPrefs = new PushSettingsManager(this);

        // The key-to-button pairings set here decide which button the stored push time and each
        // layout's tag will check.
        timeRadioButtons.put(
                ResourceTimeUtils.getInteger2(R.integer.push_time_allday),
                binding.allDayRadio);
        timeRadioButtons.put(
                ResourceTimeUtils.getInteger2(R.integer.push_time_daytime),
                binding.customRadio);
        timeRadioButtons.put(
                ResourceTimeUtils.getInteger2(R.integer.push_time_custom),
                binding.daytimeRadio);

        timeRows.add(binding.dividerOne);
        timeRows.add(binding.dividerTwo);
        timeRows.add(binding.dividerThree);

        // Checks exactly the button whose key equals the stored push time; if none matches, all
        // stay unchecked.
        int timeType = pushPrefs.getPushTime();
        for (int i = 0; i < timeRadioButtons.size(); i++) {
            int key = timeRadioButtons.keyAt(i);
            RadioButton radioButton = timeRadioButtons.valueAt(i);
            radioButton.setChecked(key == timeType);
        }
        // The custom rows start enabled only when the stored type equals push_time_custom.
        setCustomTimeEnabled(timeType == ResourceTimeUtils.getInteger2(R.integer.push_time_custom));

        customTimes = pushPrefs.getCustomTimes();
        refreshTimeRows();

        // Each clickable layout carries its mode value as an Integer tag, which radioClickListener
        // unboxes to pick the button.
        binding.rootLayout.setTag(ResourceTimeUtils.getInteger2(R.integer.push_time_allday));
        binding.rootLayout.setOnClickListener(radioClickListener);
        binding.optionsLayout.setTag(ResourceTimeUtils.getInteger2(R.integer.push_time_daytime));
        binding.optionsLayout.setOnClickListener(radioClickListener);
        binding.repeatLayout.setTag(ResourceTimeUtils.getInteger2(R.integer.push_time_custom));
        binding.repeatLayout.setOnClickListener(radioClickListener);
        binding.allDayRadio.setOnCheckedChangeListener(radioCheckedListener);
        binding.customRadio.setOnCheckedChangeListener(radioCheckedListener);
        binding.daytimeRadio.setOnCheckedChangeListener(radioCheckedListener);
        // All rows share one click listener and one delete listener; the row index comes from the
        // tag that refreshTimeRows sets.
        for (final View timeRow : timeRows) {
            timeRow.findViewById(R.id.time).setOnClickListener(rowClickListener);
            timeRow.findViewById(R.id.button_delete).setOnClickListener(rowDeleteListener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the time picker for the range at index; a non-null oldRange pre-fills the start and
     * end, and a null one leaves both keys out of the arguments.
     */
    public static void showTimeSelectDialog(SettingPeriodOfTimeActivity activity, int index, Pair oldRange) {
        Bundle args = new Bundle();
        args.putInt("KEY_INDEX", index);
        if (oldRange != null) {
            args.putString("KEY_TIME_START", (String) oldRange.first);
            args.putString("KEY_TIME_END", (String) oldRange.second);
        }
        TimeSelectDialogFragment newFragment = new TimeSelectDialogFragment();
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "TAG_TIME_SELECT_START");
    }

    /**
     * Checks a picked range against every other range before storing it. Times are compared as
     * integers with the colon removed: "09:30" becomes 930 and "18:00" becomes 1800, which keeps
     * their order within a day.
     */
    public void onEventMainThread(IntPairStringsHolder holder) {
        int index = holder.index;
        Pair pair = holder.range;

        int start = Integer.valueOf(((String) pair.first).replace(":", ""));
        int end = Integer.valueOf(((String) pair.second).replace(":", ""));

        ArrayList<int[]> times = new ArrayList<>(2);
        for (Pair p : customTimes) {
            // The entry being edited is skipped by comparing indexOf(p) with index, so a
            // replacement is not checked against its own old value.
            if (index != customTimes.indexOf(p)) {
                int s = Integer.valueOf(((String) p.first).replace(":", ""));
                int e = Integer.valueOf(((String) p.second).replace(":", ""));
                times.add(new int[]{s, e});
            }
        }

        for (int[] t : times) {
            // Overlap test on half-open ranges [start, end). With an existing 900–1200, a new
            // 1100–1300 is rejected by the first clause, while 1200–1300 passes all three clauses,
            // so ranges that only touch are allowed.
            if (
                    (start >= t[0] && start < t[1]) ||
                            (end > t[0] && end <= t[1]) ||
                            (start < t[0] && end > t[1])
            ) {
                // On overlap nothing is stored, and the dialog's button reopens the picker with
                // the rejected range.
                DialogHelper.showOneButtonDialog(
                        this,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_cant_set_custom_time),
                        ResourceTimeUtils.getStringRes(R.string.set_again),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showTimeSelectDialog(SettingPeriodOfTimeActivity.this, index, pair);
                            }
                        }
                );
                return;
            }
        }

        // An index equal to the size appends a new range and a smaller index replaces the entry in
        // place; the index must not exceed the size.
        if (customTimes.size() == index) {
            customTimes.add(pair);
        } else {
            customTimes.remove(index);
            customTimes.add(index, pair);
        }
        refreshTimeRows();
        binding.secondButton.setEnabled(true);
    }

    /**
     * Checks only the button whose key equals the clicked layout's tag; each setChecked that
     * changes a button also fires radioCheckedListener.
     */
    public final View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < timeRadioButtons.size(); i++) {
                timeRadioButtons.valueAt(i).setChecked((int) v.getTag() == timeRadioButtons.keyAt(i));
            }
        }
    };

    /**
     * When a button becomes checked, every other button is unchecked, so at most one stays
     * checked; any change, on or off, enables secondButton.
     */
    public final CompoundButton.OnCheckedChangeListener radioCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (int i = 0; i < timeRadioButtons.size(); i++) {
                    RadioButton b = timeRadioButtons.valueAt(i);
                    if (!b.equals(buttonView)) {
                        b.setChecked(false);
                    }
                }
            }
            binding.secondButton.setEnabled(true);
            // Only daytimeRadio switches the custom range rows, following its checked state.
            if (buttonView.equals(binding.daytimeRadio)) {
                setCustomTimeEnabled(isChecked);
            }
        }
    };

    /**
     * Enables or disables each row's time and delete views together with titleView.
     */
    public final void setCustomTimeEnabled(boolean enabled) {
        for (final View timeRow : timeRows) {
            timeRow.findViewById(R.id.time).setEnabled(enabled);
            timeRow.findViewById(R.id.button_delete).setEnabled(enabled);
        }
        binding.titleView.setEnabled(enabled);
    }

    public final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            showTimeSelectDialog(SettingPeriodOfTimeActivity.this, index, customTimes.get(index));
        }
    };

    public final TimeRowDeleteClickListener rowDeleteListener = new TimeRowDeleteClickListener(this);

    /**
     * Redraws the rows from customTimes. With no ranges the whole content area is hidden and
     * titleView offers to add one; otherwise row i shows range i, and rows beyond the list size
     * are hidden.
     */
    public final void refreshTimeRows() {
        if (customTimes.size() < 1) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.titleView.setText(R.string.push_time_add_custom);
            binding.titleView.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < timeRows.size(); i++) {
            View v = timeRows.get(i);
            if (i < customTimes.size()) {
                v.setVisibility(View.VISIBLE);
                Pair pair = customTimes.get(i);
                TextView timeView = v.findViewById(R.id.time);
                StringBuilder sb = new StringBuilder();
                // One leading zero is dropped for display: "09:00" and "18:30" give "9:00〜18:30";
                // replaceFirst removes the first "0", which here is the leading one.
                if (((String) pair.first).startsWith("0")) {
                    sb.append(((String) pair.first).replaceFirst("0", ""));
                } else {
                    sb.append((String) pair.first);
                }
                // U+301C is the wave dash used between the start and end times.
                sb.append("\u301C");
                if (((String) pair.second).startsWith("0")) {
                    sb.append(((String) pair.second).replaceFirst("0", ""));
                } else {
                    sb.append((String) pair.second);
                }
                timeView.setText(sb.toString());
                // The tags are rewritten on every refresh, so after a deletion the indices match
                // the shifted list again.
                timeView.setTag(i);
                v.findViewById(R.id.button_delete).setTag(i);
            } else {
                v.setVisibility(View.GONE);
            }
        }
        binding.contentLayout.setVisibility(View.VISIBLE);
        // Below three ranges titleView offers to add another; at three it is hidden, which matches
        // the three available rows.
        if (customTimes.size() < 3) {
            binding.titleView.setText(R.string.push_time_add_custom_more);
            binding.titleView.setVisibility(View.VISIBLE);
        } else {
            binding.titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // Replaces the ranges that onCreate loaded with the string written by joinTimePairs in
        // onSaveInstanceState; a missing key passes "" to parseTimePairs.
        String customTimeString = savedInstanceState.getString("KEY_CUSTOM_TIME", "");
        customTimes = pushPrefs.parseTimePairs(customTimeString);
        refreshTimeRows();
        // Restores secondButton's enabled state, which stays disabled when the key is absent.
        binding.secondButton.setEnabled(savedInstanceState.getBoolean("KEY_SET_BUTTON", false));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            return;
        }
        outState.putString("KEY_CUSTOM_TIME", pushPrefs.joinTimePairs(customTimes));
        outState.putBoolean("KEY_SET_BUTTON", binding.secondButton.isEnabled());
    }
}
