/*
 * Drives the push settings screen. The public constructor locates the views in an eighteen-slot
 * array, and setViewModel or invalidateAll then mark the binding dirty. executeBindings points
 * eight reusable listener objects at the current view model and attaches them to buttons, rows and
 * switches. Each nested listener turns a click or toggle into a call on the view model or its
 * activity, either starting another screen for a result or changing push state. The listener
 * objects stay in fields across rebinds, so a new view model only changes their viewModel
 * reference.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexAllCategory;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushNoticeActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingDayOfWeekActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingPeriodOfTimeActivity;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView;

/**
 * Binds one OthersPushMelribexActivity.ViewModel, under variable id 3, to the push settings screen.
 * It only wires click and checked listeners and binds no text or visibility. Dirty bit 0x1 marks a
 * new view model and 0x2 a full invalidation.
 */
public final class OthersPushMelribexBindingImpl extends ActivityMelribexPushDataBinding {

    /**
     * Gives the nine id-listed views slots 9 to 17 in the mapBindings array; slots 0 to 8 hold the
     * root and the views found without this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.push_melribex_set, 9);
        sparseIntArray.put(R.id.melribex_settings, 10);
        sparseIntArray.put(R.id.push_level_slider, 11);
        sparseIntArray.put(R.id.push_day_of_week_text, 12);
        sparseIntArray.put(R.id.push_time_text, 13);
        sparseIntArray.put(R.id.melribex_body, 14);
        sparseIntArray.put(R.id.popup_title_bar, 15);
        sparseIntArray.put(R.id.popup_layout, 16);
        sparseIntArray.put(R.id.no_regist, 17);
    }

    @NonNull
    public final TextView pushNoticeView;
    @NonNull
    public final TextView allCategoryView;
    /**
     * Read and reset under the binding's own lock, so a setViewModel on another thread cannot be
     * lost between the read and the reset in executeBindings.
     */
    public long mDirtyFlags;
    /**
     * Null until the first bind with a non-null view model; after that they stay in these fields
     * even when a null view model detaches them from the views.
     */
    public CancelClickListener cancelListener;
    public AllCategoryClickListener allCategoryListener;
    public DayOfWeekClickListener dayOfWeekListener;
    public PushNoticeClickListener pushNoticeListener;
    public PeriodOfTimeClickListener periodOfTimeListener;
    public SaveClickListener saveListener;
    public PushEnabledCheckedListener pushEnabledListener;
    public PushLevelCheckedListener pushLevelListener;

    public OthersPushMelribexBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Eighteen slots: the root at 0, views 1 to 8, and the id-table views at 9 to 17.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 18, null, OthersPushMelribexBindingImpl.sViewsWithIds));
    }

    private OthersPushMelribexBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Each cast must match the layout; for example push_level_slider is put at 11 in the id
        // table, so array[11] is passed on as the SliderView.
        super(dataBindingComponent, view, (Button) array[7], (Button) array[8], (LinearLayout) array[14], (LinearLayout) array[10], (LinearLayout) array[17], (LinearLayout) array[16], (GrayTitleBar) array[15], (Switch) array[5], (LinearLayout) array[2], (TextView) array[12], (SliderView) array[11], (LinearLayout) array[3], (TextView) array[13], (Switch) array[1]);
        // Every bit set here is replaced by invalidateAll at the end of the constructor, which
        // leaves only 0x2.
        this.mDirtyFlags = -1L;
        // Tags are cleared once mapBindings has located each view, so the layout tags are not left
        // on the views.
        this.cancelButton.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        ((LinearLayout) array[0]).setTag((Object) null);
        (this.pushNoticeView = (TextView) array[4]).setTag((Object) null);
        (this.allCategoryView = (TextView) array[6]).setTag((Object) null);
        this.pushLevelSwitch.setTag((Object) null);
        this.dayOfWeekView.setTag((Object) null);
        this.periodOfTimeView.setTag((Object) null);
        this.pushEnabledSwitch.setTag((Object) null);
        // Registers this binding on the root view so it can be found from that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable final OthersPushMelribexActivity.ViewModel viewModel) {
        // Written before the dirty bit is set and the rebind is requested, so the next
        // executeBindings sees this view model; passing null later detaches every listener.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies property change callbacks registered on this binding for id 3, the same id that
        // setVariable accepts.
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        // Snapshot and reset in one locked step: a bit set after this point by setViewModel leads
        // to a fresh rebind instead of being wiped.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so every listener in this pass gets the same view model even if
        // setViewModel runs meanwhile.
        final OthersPushMelribexActivity.ViewModel viewModel = this.viewModel;
        // These stay null unless the view model is non-null, and in that case the null values
        // attached below clear any earlier listeners.
        PushLevelCheckedListener pushLevelListener = null;
        SaveClickListener saveListener = null;
        AllCategoryClickListener allCategoryListener = null;
        CancelClickListener cancelListener = null;
        DayOfWeekClickListener dayOfWeekListener = null;
        PushEnabledCheckedListener pushEnabledListener = null;
        PeriodOfTimeClickListener periodOfTimeListener = null;
        PushNoticeClickListener pushNoticeListener = null;
        // Listeners are reused and only rebound to the current view model
        if ((mDirtyFlags & 0x3L) != 0x0L && viewModel != null) {
            pushLevelListener = this.pushLevelListener;
            if (pushLevelListener == null) {
                pushLevelListener = new PushLevelCheckedListener();
                this.pushLevelListener = pushLevelListener;
            }
            pushLevelListener.viewModel = viewModel;
            saveListener = this.saveListener;
            if (saveListener == null) {
                saveListener = new SaveClickListener();
                this.saveListener = saveListener;
            }
            saveListener.viewModel = viewModel;
            allCategoryListener = this.allCategoryListener;
            if (allCategoryListener == null) {
                allCategoryListener = new AllCategoryClickListener();
                this.allCategoryListener = allCategoryListener;
            }
            allCategoryListener.viewModel = viewModel;
            cancelListener = this.cancelListener;
            if (cancelListener == null) {
                cancelListener = new CancelClickListener();
                this.cancelListener = cancelListener;
            }
            cancelListener.viewModel = viewModel;
            dayOfWeekListener = this.dayOfWeekListener;
            if (dayOfWeekListener == null) {
                dayOfWeekListener = new DayOfWeekClickListener();
                this.dayOfWeekListener = dayOfWeekListener;
            }
            dayOfWeekListener.viewModel = viewModel;
            pushEnabledListener = this.pushEnabledListener;
            if (pushEnabledListener == null) {
                pushEnabledListener = new PushEnabledCheckedListener();
                this.pushEnabledListener = pushEnabledListener;
            }
            pushEnabledListener.viewModel = viewModel;
            periodOfTimeListener = this.periodOfTimeListener;
            if (periodOfTimeListener == null) {
                periodOfTimeListener = new PeriodOfTimeClickListener();
                this.periodOfTimeListener = periodOfTimeListener;
            }
            periodOfTimeListener.viewModel = viewModel;
            pushNoticeListener = this.pushNoticeListener;
            if (pushNoticeListener == null) {
                pushNoticeListener = new PushNoticeClickListener();
                this.pushNoticeListener = pushNoticeListener;
            }
            pushNoticeListener.viewModel = viewModel;
        }
        // Runs for any dirty bit, even with a null view model. For example, after
        // setViewModel(null) the flags are 0x1, the block above is skipped, and every view here
        // gets a null listener, so taps and toggles do nothing.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.cancelButton.setOnClickListener(cancelListener);
            this.saveButton.setOnClickListener(saveListener);
            this.pushNoticeView.setOnClickListener(pushNoticeListener);
            this.allCategoryView.setOnClickListener(allCategoryListener);
            // The null third argument means no two-way binding listener is chained, so the checked
            // listener is set directly on the switch.
            CompoundButtonBindingAdapter.setListeners(this.pushLevelSwitch, pushLevelListener, null);
            this.dayOfWeekView.setOnClickListener(dayOfWeekListener);
            this.periodOfTimeView.setOnClickListener(periodOfTimeListener);
            CompoundButtonBindingAdapter.setListeners(this.pushEnabledSwitch, pushEnabledListener, null);
        }
    }

    /**
     * True from construction until the first executeBindings, and again after any setViewModel or
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 mask, so a full rebind reattaches listeners even if no view
            // model was ever set; in that case they are null.
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    /**
     * Returns false because no observable field is watched; only setViewModel and invalidateAll
     * trigger rebinds.
     */
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns false for any id other than 3 so the caller knows the variable was not taken;
        // for id 3 the cast throws ClassCastException if the value has another type.
        boolean b = true;
        if (3 == n) {
            this.setViewModel((OthersPushMelribexActivity.ViewModel) o);
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Opens the full category list with the registration extra set to true. The result returns
     * under the req_code_for_melribex_allcategory code. Every listener here reads viewModel without
     * a null check, which holds because executeBindings attaches them only with a non-null view
     * model.
     */
    public static final class AllCategoryClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            OthersPushMelribexActivity activity = viewModel.activity;
            Intent intent = new Intent(activity, MelribexAllCategory.class);
            intent.putExtra(activity.getString(R.string.key_melribex_regist), true);
            activity.startActivityForResult(intent, activity.getResources().getInteger(R.integer.req_code_for_melribex_allcategory));
        }
    }

    /**
     * All cancel handling is in the view model; this class only forwards the tapped view.
     */
    public static final class CancelClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            viewModel.cancel(view);
        }
    }

    /**
     * Starts the day-of-week screen with request code 1, which differs from the period screen's 2
     * so the activity can tell the two results apart.
     */
    public static final class DayOfWeekClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            ComponentActivity activity = viewModel.activity;
            activity.startActivityForResult(new Intent(activity, SettingDayOfWeekActivity.class), 1);
        }
    }

    /**
     * Same pattern as the day-of-week listener, with request code 2 for the time-period screen.
     */
    public static final class PeriodOfTimeClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            ComponentActivity activity = viewModel.activity;
            activity.startActivityForResult(new Intent(activity, SettingPeriodOfTimeActivity.class), 2);
        }
    }

    /**
     * Forwards the switch's new state to the view model on every change, including changes made by
     * calling setChecked from code.
     */
    public static final class PushEnabledCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            viewModel.onPushEnabledChanged(checked);
        }
    }

    /**
     * Writes the checked state into the activity's pushLevelChecked field first, so the field
     * already holds it when updatePushLevel(true) runs.
     */
    public static final class PushLevelCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            OthersPushMelribexActivity activity = viewModel.activity;
            activity.pushLevelChecked = checked;
            activity.updatePushLevel(true);
        }
    }

    /**
     * Starts the notice screen with a request code read from resources, then records the click
     * through the activity's lifecycle helper.
     */
    public static final class PushNoticeClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            OthersPushMelribexActivity activity = viewModel.activity;
            activity.startActivityForResult(new Intent(activity, OthersPushNoticeActivity.class), activity.getResources().getInteger(R.integer.req_code_for_melribex_push_notice));
            int i = OthersPushMelribexActivity.DEFAULT_INDEX;
            activity.lifecycleHelper.logClick("dsclmr", "lnk", "0");
        }
    }

    /**
     * All save handling lives in the view model's saveAndBack; this class only forwards the tapped
     * view.
     */
    public static final class SaveClickListener implements View.OnClickListener {

        public OthersPushMelribexActivity.ViewModel viewModel;

        @Override
        public final void onClick(View view) {
            viewModel.saveAndBack(view);
        }
    }
}
