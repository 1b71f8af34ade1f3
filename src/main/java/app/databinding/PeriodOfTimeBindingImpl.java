/*
 * Attaches click handlers built around the bound PeriodPlaceholder to the close, save and add-time
 * views. setViewModel stores the model, raises dirty bit 1 and requests a rebind. executeBindings
 * then reuses or creates three listeners, points them at the model and attaches them, or detaches
 * all three when the model is null. The save listener reads the checked radio button, checks
 * custom times, writes preferences and finishes the activity with a result.
 */
package app.databinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.NoOpDialogClickListener;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingPeriodOfTimeActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class PeriodOfTimeBindingImpl extends PeriodOfTimeBinding {

    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Listener objects are created on first bind and then reused; each rebind only repoints their
     * periodOfTime at the current model.
     */
    public AddCustomTimeListener addTimeListener;
    public CloseClickListener closeListener;
    public SaveClickListener saveListener;

    // variables
    public long mDirtyFlags;

    /**
     * Handles taps on titleView by opening the time selection dialog with the activity's current
     * custom time count and a default 07:00 to 08:00 pair.
     */
    public static final class AddCustomTimeListener implements View.OnClickListener {

        public SettingPeriodOfTimeActivity.PeriodPlaceholder periodOfTime;

        @Override
        public final void onClick(View view) {
            // periodOfTime is set by executeBindings before this listener is attached, so it is
            // non-null when a click arrives.
            SettingPeriodOfTimeActivity activity = periodOfTime.getActivity();
            SettingPeriodOfTimeActivity.showTimeSelectDialog(activity, activity.customTimes.size(), new Pair<>("07:00", "08:00"));
        }

        // default constructor
        public AddCustomTimeListener() {
            super();
        }
    }

    public static final class CloseClickListener implements View.OnClickListener {

        public SettingPeriodOfTimeActivity.PeriodPlaceholder periodOfTime;

        @Override
        public final void onClick(View view) {
            // Finishes without setting a result and without writing any preference.
            this.periodOfTime.getActivity().finish();
        }

        // default constructor
        public CloseClickListener() {
            super();
        }
    }

    public static final class SaveClickListener implements View.OnClickListener {
        public SettingPeriodOfTimeActivity.PeriodPlaceholder periodOfTime;

        @Override
        public final void onClick(View v) {
            SettingPeriodOfTimeActivity activity = periodOfTime.getActivity();

            // the key of the checked radio button is the chosen period; all day if none is checked
            int pushTime = ResourceTimeUtils.getInteger2(R.integer.push_time_allday);
            // Example: with three buttons where index 1 is checked, pushTime becomes keyAt(1) and
            // the loop stops. The first checked button wins, and with none checked the all-day
            // value stays.
            for (int i = 0; i < activity.timeRadioButtons.size(); i++) {
                if (activity.timeRadioButtons.valueAt(i).isChecked()) {
                    pushTime = activity.timeRadioButtons.keyAt(i);
                    break;
                }
            }

            // The custom period needs at least one custom time. With an empty list only an error
            // dialog appears; nothing is saved and the activity stays open.
            if (pushTime == ResourceTimeUtils.getInteger2(R.integer.push_time_custom)) {
                if (activity.customTimes.size() < 1) {
                    DialogHelper.showOneButtonDialog(activity,
                            ResourceTimeUtils.getStringRes(R.string.err_msg_no_set_custom_time),
                            ResourceTimeUtils.getStringRes(R.string.button_ok),
                            new NoOpDialogClickListener());
                    return;
                }
                Context context = activity.pushPrefs.context;
                // Mode 0 is Context.MODE_PRIVATE. The joined custom times are written with apply,
                // which updates memory at once and disk later.
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        context.getString(R.string.shared_preferences_name), 0).edit();
                editor.putString("push_custom_time", PushSettingsManager.joinTimePairs(activity.customTimes));
                editor.apply();
            }

            Context context = activity.pushPrefs.context;
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getString(R.string.shared_preferences_name), 0).edit();
            // push_time is written for every period, custom or not, and commit writes to disk
            // before returning, ahead of setResult and finish.
            editor.putInt("push_time", pushTime);
            editor.commit();
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1);
            activity.finish();
        }

        // default constructor
        public SaveClickListener() {
            super();
        }
    }

    @Override
    public final void setViewModel(@Nullable SettingPeriodOfTimeActivity.PeriodPlaceholder viewModel) {
        // The field is stored before the dirty bit is raised so the scheduled rebind reads the new
        // model; 3 is the variable id setVariable also accepts.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full refresh; executeBindings masks with 3, so either this bit or the
            // model bit 1 rebinds the listeners.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setViewModel during binding sets a fresh bit
            // and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SettingPeriodOfTimeActivity.PeriodPlaceholder viewModel = this.mViewModel;
        // Example: after setViewModel alone the flags are 1, and 1 & 3 gives 1, so the listeners
        // are rebound. After invalidateAll they are 2, and 2 & 3 gives 2.
        long changed = dirtyFlags & 3L;
        AddCustomTimeListener addListener;
        CloseClickListener close;
        SaveClickListener save;
        // A null model leaves all three local listeners null, which clears the click handlers
        // below while the cached listeners keep their last model.
        if (changed != 0L && viewModel != null) {
            addListener = this.addTimeListener;
            if (addListener == null) {
                addListener = new AddCustomTimeListener();
                this.addTimeListener = addListener;
            }
            addListener.periodOfTime = viewModel;

            close = this.closeListener;
            if (close == null) {
                close = new CloseClickListener();
                this.closeListener = close;
            }
            close.periodOfTime = viewModel;

            save = this.saveListener;
            if (save == null) {
                save = new SaveClickListener();
                this.saveListener = save;
            }
            save.periodOfTime = viewModel;
        } else {
            addListener = null;
            close = null;
            save = null;
        }

        if (changed != 0L) {
            // Setting null removes an earlier listener, so the views are inert until a non-null
            // model is bound.
            this.firstButton.setOnClickListener(close);
            this.secondButton.setOnClickListener(save);
            this.titleView.setOnClickListener(addListener);
        }
    }

    // default constructor
    public PeriodOfTimeBindingImpl(DataBindingComponent bindingComponent, View root_, LinearLayout v1, Button v2, Button v3, TextView v4, LinearLayout v5, LinearLayout v6, View v7, View v8, View v9, LinearLayout v10, RadioButton v11, RadioButton v12, RadioButton v13) {
        super(bindingComponent, root_, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root_);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean variableSet = true;

        // Only id 3 is accepted; any other id returns false and leaves the model unchanged.
        if (3 == variableId) {
            setViewModel((SettingPeriodOfTimeActivity.PeriodPlaceholder) variableValue);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // Nine layout ids map to slots 5 through 13; one id comes from a different R class than
        // the others.
        sViewsWithIds.put(R.id.custom_time1, 5);
        sViewsWithIds.put(R.id.custom_time2, 6);
        sViewsWithIds.put(R.id.custom_time3, 7);
        sViewsWithIds.put(R.id.allday, 8);
        sViewsWithIds.put(R.id.radio_allday, 9);
        sViewsWithIds.put(R.id.daytime, 10);
        sViewsWithIds.put(R.id.radio_daytime, 11);
        sViewsWithIds.put(com.mapbox.maps.R.id.custom, 12);
        sViewsWithIds.put(R.id.radio_custom, 13);
    }
}
