/*
 * Generated data-binding class for the weekday settings screen that wires a day-of-week handler
 * object to two buttons as click listeners. Setting the handler through setVariable or
 * setDayOfWeek raises dirty bit 0x1, while invalidateAll raises bit 0x2. A later executeBindings
 * reads and clears those bits under the object lock, then attaches listener objects that forward
 * clicks to the handler. mDirtyFlags starts at zero, so nothing is pending until one of those
 * setters runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingDayOfWeekActivity;

public final class DayOfWeekActivityBinding extends SettingDayOfWeekBinding {
  /**
   * Class-wide table filled once by the static block, mapping the seven weekday switch ids to slot
   * indices 3 through 9.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switch_week_monday, 3);
    sViewsWithIds.put(R.id.switch_week_tuesday, 4);
    sViewsWithIds.put(R.id.switch_week_wednesday, 5);
    sViewsWithIds.put(R.id.switch_week_thursday, 6);
    sViewsWithIds.put(R.id.switch_week_friday, 7);
    sViewsWithIds.put(R.id.switch_week_saturday, 8);
    sViewsWithIds.put(R.id.switch_week_sunday, 9);
  }
  // listeners
  public DayOfWeekActivityBinding.BackClickListener backListener;
  /**
   * Both listener fields are created lazily on the first rebind with a handler and then reused, so
   * later rebinds only repoint their viewModel.
   */
  public DayOfWeekActivityBinding.SaveDayOfWeekClickListener saveListener;

  public DayOfWeekActivityBinding(DataBindingComponent bindingComponent, View root,
      Button btnAll, Button btnClear, Switch switchSunday, Switch switchMonday,
      Switch switchTuesday, Switch switchWednesday, Switch switchThursday, Switch switchFriday,
      Switch switchSaturday) {
    super(bindingComponent, root, btnAll, btnClear, switchSunday, switchMonday, switchTuesday, switchWednesday, switchThursday, switchFriday, switchSaturday);
    setRootTag(root);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 alone rather than OR-ing it in. Because executeBindings masks with 0x3,
        // this bit triggers the same listener rebinding as a handler change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is recognised and routed to setDayOfWeek. Any other id leaves the state untouched
    // and returns false, so the caller can tell the variable was not handled.
    if (3 == variableId) {
      setDayOfWeek((SettingDayOfWeekActivity.SettingDayOfWeekHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setDayOfWeek(@Nullable SettingDayOfWeekActivity.SettingDayOfWeekHandler dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
    synchronized(this) {
      // OR-ing bit 0x1 into the flags keeps a pending 0x2 from invalidateAll intact. The rebind
      // request afterwards lets both changes be applied in one executeBindings pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a change that arrives during binding
      // sets a fresh bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DayOfWeekActivityBinding.SaveDayOfWeekClickListener daySaveClickListenerEventHandler = null;
    DayOfWeekActivityBinding.BackClickListener dayBackListener = null;
    SettingDayOfWeekActivity.SettingDayOfWeekHandler dayOfWeek = this.dayOfWeek;

    // Example: after setDayOfWeek the flags are 0x1, and 0x1 & 0x3 = 1 is nonzero, so the
    // listeners are refreshed. Flags of 0 skip both blocks.
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null handler both locals stay null, so the second block passes null to
        // setOnClickListener and removes any click handling from both buttons.
        if (dayOfWeek != null) {
          dayBackListener = backListener;
          if (dayBackListener == null) {
            dayBackListener = new DayOfWeekActivityBinding.BackClickListener();
            backListener = dayBackListener;
          }
          dayBackListener.viewModel = dayOfWeek;
        daySaveClickListenerEventHandler = saveListener;
        if (daySaveClickListenerEventHandler == null) {
          daySaveClickListenerEventHandler = new DayOfWeekActivityBinding.SaveDayOfWeekClickListener();
          saveListener = daySaveClickListenerEventHandler;
        }
        daySaveClickListenerEventHandler.viewModel = dayOfWeek;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.allDaysButton.setOnClickListener(dayBackListener);
      this.clearDaysButton.setOnClickListener(daySaveClickListenerEventHandler);
    }
  }
  // Listener Stub Implementations
  public static final class SaveDayOfWeekClickListener implements android.view.View.OnClickListener{
    public SettingDayOfWeekActivity.SettingDayOfWeekHandler viewModel;
    @Override
    public final void onClick(android.view.View arg0) {
      // viewModel is assigned before the listener is ever attached, so a click reaches the handler
      // that was current at the last rebind.
      this.viewModel.daySaveClickListener(arg0); 
    }
  }
  public static final class BackClickListener implements android.view.View.OnClickListener{
    public SettingDayOfWeekActivity.SettingDayOfWeekHandler viewModel;
    @Override
    public final void onClick(android.view.View arg0) {
      this.viewModel.backListener(arg0); 
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): dayOfWeek
      flag 1 (0x2L): null
    flag mapping end*/
}
