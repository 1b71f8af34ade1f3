/*
 * Binds one real-time info list row. Six setters store a registered flag and five strings, each
 * raising its own dirty bit and asking for a rebind. executeBindings later reads and clears those
 * bits under the lock and pushes only the affected values into the text views. A null string hides
 * its view, and the registered flag picks between two departure-track labels. The constructor maps
 * the inflated views into 24 slots, clears their tags and calls invalidateAll so the first pass
 * writes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

public final class MelribexItemBinding2 extends RealTimeInfoBinding {
  @Nullable
  public static final SparseIntArray sViewIds;

  /**
   * Dirty bits: 1 registered, 2 time label, 4 bus name, 8 line name, 16 arrival, 32 departure, and
   * 64 set by invalidateAll.
   */
  public long mDirtyFlags;

  /**
   * Kept as its own field and not passed to the base class; its visibility follows the time label.
   */
  @NonNull
  public final LinearLayout trackLayout;

  static {
    // Slots 8 to 23 hold views found by id. Slots 0 to 7 are absent from this table, and the
    // constructor reads them as the root layout and the views whose tags it clears.
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.item_check, 8);
    sViewIds.put(R.id.item_text, 9);
    sViewIds.put(R.id.line_color, 10);
    sViewIds.put(R.id.line_name, 11);
    sViewIds.put(R.id.filter_text, 12);
    sViewIds.put(R.id.space, 13);
    sViewIds.put(R.id.timetable_selecting_date, 14);
    sViewIds.put(R.id.transport_info_layout, 15);
    sViewIds.put(R.id.first_train, 16);
    sViewIds.put(R.id.midnight_bus, 17);
    sViewIds.put(R.id.filter_size_over_limit_text, 18);
    sViewIds.put(R.id.realtime_train, 19);
    sViewIds.put(R.id.realtime_bus, 20);
    sViewIds.put(R.id.barrier_time, 21);
    sViewIds.put(R.id.arrow, 22);
    sViewIds.put(R.id.item_sort_button, 23);
  }

  public MelribexItemBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 24 is the slot array length, one more than the highest index 23 in sViewIds.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewIds));
  }

  private MelribexItemBinding2(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // Slots are passed in the order of the base constructor's parameters, not in ascending order,
    // so a new view needs both a matching parameter position and a matching slot.
    super(bindingComponent, root, (ImageView) bindings[22], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[18], (TextView) bindings[12], (ImageView) bindings[16], (CheckBox) bindings[8], (ImageView) bindings[23], (TextView) bindings[9], (View) bindings[10], (TextView) bindings[11], (ImageView) bindings[17], (TextView) bindings[6], (RealTimeBusView) bindings[20], (RealTimeTrainView) bindings[19], (View) bindings[13], (TextView) bindings[14], (TextView) bindings[4], (TextView) bindings[5], (FlexboxLayout) bindings[15], (TextView) bindings[1]);
    // the barrier view is only type-checked, it is not kept in a field
    Barrier barrierTime = (Barrier) bindings[21];
    // -1 marks every bit dirty while the fields are assigned; invalidateAll at the end replaces it
    // with 64.
    this.mDirtyFlags = -1L;
    this.nameText.setTag(null);
    this.timeText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.trackLayout = (LinearLayout) bindings[3];
    this.trackLayout.setTag(null);
    this.stopText.setTag(null);
    this.lineText.setTag(null);
    this.kindText.setTag(null);
    this.distanceText.setTag(null);
    setRootTag(root);
    // Must come after the field assignments, because the rebind it requests reads trackLayout and
    // the base class views.
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids are the same binding ids each setter passes to notifyPropertyChanged. An unknown id
    // returns false, and a value of the wrong type throws ClassCastException from the cast.
    if (8 == variableId) {
      setRegistered((Boolean) variable);
    } else if (22 == variableId) {
      setTimeLabel((String) variable);
    } else if (14 == variableId) {
      setBusName((String) variable);
    } else if (1 == variableId) {
      setLineName((String) variable);
    } else if (13 == variableId) {
      setArrival((String) variable);
    } else if (2 == variableId) {
      setDeparture((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override // RealTimeInfoBinding
  public final void setRegistered(@Nullable Boolean RealTimeInfo) {
    // Each setter follows the same order: store the value, set its bit under the lock, notify
    // observers of the property, then request a rebind.
    this.mRegistered = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override // RealTimeInfoBinding
  public final void setTimeLabel(@Nullable String RealTimeInfo) {
    this.mTimeLabel = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override // RealTimeInfoBinding
  public final void setBusName(@Nullable String RealTimeInfo) {
    this.mBusName = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override // RealTimeInfoBinding
  public final void setLineName(@Nullable String RealTimeInfo) {
    this.mLineName = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override // RealTimeInfoBinding
  public final void setArrival(@Nullable String RealTimeInfo) {
    this.mArrival = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 16L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override // RealTimeInfoBinding
  public final void setDeparture(@Nullable String RealTimeInfo) {
    this.mDeparture = RealTimeInfo;
    synchronized (this) {
      this.mDirtyFlags |= 32L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    Boolean registeredValue = this.mRegistered;
    String timeLabelValue = this.mTimeLabel;
    String busNameValue = this.mBusName;
    String lineNameValue = this.mLineName;
    String arrivalValue = this.mArrival;
    String departureValue = this.mDeparture;
    // 0x41 is bit 64 or bit 1, so the kind label is rebuilt on invalidateAll or on a registered
    // change; each later block pairs 64 with its own variable's bit in the same way.
    long registeredFlags = dirtyFlags & 0x41L;
    String kindLabel;
    if (registeredFlags != 0L) {
      // safeUnbox turns a null Boolean into false, so an unset registered value shows the plain
      // departure-track label.
      boolean bl = ViewDataBinding.safeUnbox(registeredValue);
      if (registeredFlags != 0L) {
        dirtyFlags |= bl ? 4096L : 2048L;
      }
      kindLabel = bl ? this.kindText.getResources().getString(R.string.label_departure_track_bus) : this.kindText.getResources().getString(R.string.label_departure_track);
    } else {
      kindLabel = null;
    }
    long timeLabelFlags = dirtyFlags & 0x42L;
    int trackLayoutVisibility;
    if (timeLabelFlags != 0L) {
      boolean timeLabelIsNull = timeLabelValue == null;
      if (timeLabelFlags != 0L) {
        dirtyFlags |= timeLabelIsNull ? 1024L : 512L;
      }
      // 8 is View.GONE and 0 is View.VISIBLE. For example, setTimeLabel(null) sets bit 2, mask
      // 0x42 is then nonzero, and the track layout is removed from the row.
      trackLayoutVisibility = timeLabelIsNull ? 8 : 0;
    } else {
      trackLayoutVisibility = 0;
    }
    long busNameFlags = dirtyFlags & 0x44L;
    int stopTextVisibility;
    if (busNameFlags != 0L) {
      boolean busNameIsNull = busNameValue == null;
      if (busNameFlags != 0L) {
        dirtyFlags |= busNameIsNull ? 256L : 128L;
      }
      stopTextVisibility = busNameIsNull ? 8 : 0;
    } else {
      stopTextVisibility = 0;
    }
    long lineNameFlags = dirtyFlags & 0x48L;
    int nameTextVisibility;
    if (lineNameFlags != 0L) {
      boolean lineNameIsNull = lineNameValue == null;
      if (lineNameFlags != 0L) {
        dirtyFlags |= lineNameIsNull ? 65536L : 32768L;
      }
      // The line name uses 4, View.INVISIBLE, so a missing name keeps its space in the layout
      // while the other views collapse with GONE.
      nameTextVisibility = lineNameIsNull ? 4 : 0;
    } else {
      nameTextVisibility = 0;
    }
    long departureFlags = dirtyFlags & 0x60L;
    int timeTextVisibility;
    if (departureFlags != 0L) {
      boolean departureIsNull = departureValue == null;
      if (departureFlags != 0L) {
        dirtyFlags |= departureIsNull ? 16384L : 8192L;
      }
      timeTextVisibility = departureIsNull ? 8 : 0;
    } else {
      timeTextVisibility = 0;
    }
    // Views are written only when their mask matches, so a single setLineName call touches
    // nameText alone.
    if ((dirtyFlags & 0x48L) != 0L) {
      TextViewBindingAdapter.setText(this.nameText, lineNameValue);
      this.nameText.setVisibility(nameTextVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0L) {
      TextViewBindingAdapter.setText(this.timeText, departureValue);
      this.timeText.setVisibility(timeTextVisibility);
    }
    if ((dirtyFlags & 0x42L) != 0L) {
      this.trackLayout.setVisibility(trackLayoutVisibility);
      TextViewBindingAdapter.setText(this.lineText, timeLabelValue);
    }
    if ((dirtyFlags & 0x44L) != 0L) {
      TextViewBindingAdapter.setText(this.stopText, busNameValue);
      this.stopText.setVisibility(stopTextVisibility);
    }
    if ((dirtyFlags & 0x41L) != 0L) {
      TextViewBindingAdapter.setText(this.kindText, kindLabel);
    }
    // 0x50 is bit 64 plus the arrival bit 16; the arrival string has no visibility rule and goes
    // to distanceText as is, null included.
    if ((dirtyFlags & 0x50L) != 0L) {
      TextViewBindingAdapter.setText(this.distanceText, arrivalValue);
    }
  }
}
