/*
 * Binds six nullable variables to the views of a list row. Each setter stores its value, sets its
 * own dirty bit, notifies observers and schedules a rebind; executeBindings later reads all six
 * and writes only to the views whose bits are set. Null strings hide the views that show them, a
 * null or false pushEnabled hides the icon and switches the spacer colour, and the status text is
 * written without any visibility change. Construction maps 21 slots, clears the tags of the
 * written views and schedules a full first bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.co.weltalin.android.apps.transit.R;

public final class TrainItemBinding extends MelribexItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 9 to 20 are found through this table; mapBindings fills slots 0 to 8 without
        // an id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_color, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_name, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_info, 11);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.guideline_start, 12);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.guideline_end, 13);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.item_background, 14);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.direction, 15);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.first_train, 16);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.space, 17);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.barrier_time, 18);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.arrow, 19);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.divider, 20);
    }

    // 0x40 requests a full rebind, the lower bits mark single changed variables
    public long mDirtyFlags = -1L;

    public TrainItemBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // 21 slots, 0 to 20, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private TrainItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sixteen views are passed positionally in an order unrelated to slot numbers, e.g. slot 8
        // first and slot 3 last; slots 12, 13, 18 and 19 are never passed.
        super(bindingComponent, root, (android.widget.TextView) bindings[8]
, (android.widget.TextView) bindings[4]
, (android.widget.ImageView) bindings[2]
, (android.widget.TextView) bindings[15]
, (android.view.View) bindings[20]
, (android.widget.ImageView) bindings[16]
, (android.view.View) bindings[14]
, (android.view.View) bindings[9]
, (android.widget.TextView) bindings[7]
, (android.view.View) bindings[1]
, (androidx.constraintlayout.widget.Group) bindings[11]
, (android.widget.TextView) bindings[10]
, (android.view.View) bindings[17]
, (android.widget.TextView) bindings[5]
, (android.widget.TextView) bindings[6]
, (android.widget.TextView) bindings[3]
);


        // these views are only type-checked, they are not kept
        android.widget.ImageView arrow = (android.widget.ImageView) bindings[19];
        androidx.constraintlayout.widget.Barrier barrierTime = (androidx.constraintlayout.widget.Barrier) bindings[18];
        androidx.constraintlayout.widget.Guideline guidelineEnd = (androidx.constraintlayout.widget.Guideline) bindings[13];
        androidx.constraintlayout.widget.Guideline guidelineStart = (androidx.constraintlayout.widget.Guideline) bindings[12];
        // The tags of every view this class writes to, and of the slot-0 layout below, are cleared
        // after mapping; each field has already been set by the super call.
        this.departureTimeText.setTag(null);
        this.footnoteText.setTag(null);
        this.iconImage.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.originalTime.setTag(null);
        this.spacerView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        // Stores this binding on the root; invalidateAll then replaces the initial -1 flags with
        // 0x40, so the first pass writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so the next pass refreshes
                // all views at once.
                mDirtyFlags = 0x40L;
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
        // Each id routes to the setter whose notifyPropertyChanged uses the same id; an unknown id
        // returns false, and a value of the wrong type throws ClassCastException at the cast,
        // while null passes through.
        if (10 == variableId) {
            setPushEnabled((Boolean) variable);
        }
        else if (22 == variableId) {
            setRailName((String) variable);
        }
        else if (14 == variableId) {
            setTimeText((String) variable);
        }
        else if (1 == variableId) {
            setLineName((String) variable);
        }
        else if (13 == variableId) {
            setStatusText((String) variable);
        }
        else if (2 == variableId) {
            setLineNameKana((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPushEnabled(@Nullable Boolean PushEnabled) {
        // The field is written before the bit is set under the lock, so a pass that later sees 0x1
        // also reads the new value.
        this.mPushEnabled = PushEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void setRailName(@Nullable String RailName) {
        this.mRailName = RailName;
        synchronized(this) {
            // The bits 0x1 to 0x20 go one per variable in setter order, so railName owns 0x2 and
            // its mask in executeBindings is 0x42.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public final void setTimeText(@Nullable String TimeText) {
        this.mTimeText = TimeText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final void setLineName(@Nullable String LineName) {
        this.mLineName = LineName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void setStatusText(@Nullable String StatusText) {
        this.mStatusText = StatusText;
        synchronized(this) {
            // Bit 0x10 is tested only by the actionText update at the end of executeBindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setLineNameKana(@Nullable String LineNameKana) {
        this.mLineNameKana = LineNameKana;
        synchronized(this) {
            // Bit 0x20 together with the full-rebind bit forms the 0x60 mask that gates
            // footnoteText.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a setter running during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the text and visibility written for a view in
        // this pass come from the same value.
        java.lang.Boolean pushEnabled = mPushEnabled;
        java.lang.String railName = mRailName;
        java.lang.String timeText = mTimeText;
        java.lang.String lineName = mLineName;
        java.lang.String statusText = mStatusText;
        java.lang.String lineNameKana = mLineNameKana;
        // Defaults for values computed only when their mask matches; no default ever reaches a
        // view, because each write sits behind the same mask as its computation.
        boolean applyPushEnabled = false;
        int pushEnabledViewVisibleViewGone = 0;
        int pushEnabledSpacerViewColor = 0;
        boolean stringNullRailName = false;
        int stringNullRailNameViewGoneViewVisible = 0;
        boolean stringNullTimeText = false;
        int stringNullTimeTextViewGoneViewVisible = 0;
        boolean stringNullLineName = false;
        int stringNullLineNameViewGoneViewVisible = 0;
        boolean stringNullLineNameKana = false;
        int stringNullLineNameKanaViewGoneViewVisible = 0;

        // Taken when pushEnabled changed or on a full rebind; safeUnbox turns a null Boolean into
        // false, so null behaves exactly like false.
        if ((dirtyFlags & 0x41L) != 0) {
                // read pushEnabled
                applyPushEnabled = safeUnbox(pushEnabled);
            if((dirtyFlags & 0x41L) != 0) {
                if(applyPushEnabled) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                    // read pushEnabled ? View.VISIBLE : View.GONE
                    pushEnabledViewVisibleViewGone = ((applyPushEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read pushEnabled ? @color/v1_surface_negative : @color/v1_surface_secondary
                    pushEnabledSpacerViewColor = applyPushEnabled
                    ? getColorFromResource(spacerView, R.color.v1_surface_negative)
                    : getColorFromResource(spacerView, R.color.v1_surface_secondary);
        }

        // railName drives two views' visibility: a null name hides both subtitleText and
        // titleText, although only subtitleText gets the text.
        if ((dirtyFlags & 0x42L) != 0) {
                // read railName == null
                stringNullRailName = (railName) == (null);
            if((dirtyFlags & 0x42L) != 0) {
                if(stringNullRailName) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read railName == null ? View.GONE : View.VISIBLE
                stringNullRailNameViewGoneViewVisible = stringNullRailName ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // A null timeText hides originalTime.
        if ((dirtyFlags & 0x44L) != 0) {
                // read timeText == null
                stringNullTimeText = (timeText) == (null);
            if((dirtyFlags & 0x44L) != 0) {
                if(stringNullTimeText) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read timeText == null ? View.GONE : View.VISIBLE
                stringNullTimeTextViewGoneViewVisible = stringNullTimeText ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // A null lineName hides departureTimeText.
        if ((dirtyFlags & 0x48L) != 0) {
                // read lineName == null
                stringNullLineName = (lineName) == (null);
            if((dirtyFlags & 0x48L) != 0) {
                if(stringNullLineName) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read lineName == null ? View.GONE : View.VISIBLE
                stringNullLineNameViewGoneViewVisible = stringNullLineName ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Mask 0x60 is lineNameKana's bit 0x20 plus the full-rebind bit.
        if ((dirtyFlags & 0x60L) != 0) {
                // read lineNameKana == null
                stringNullLineNameKana = (lineNameKana) == (null);
            if((dirtyFlags & 0x60L) != 0) {
                if(stringNullLineNameKana) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read lineNameKana == null ? View.GONE : View.VISIBLE
                stringNullLineNameKanaViewGoneViewVisible = stringNullLineNameKana ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Writes follow view order, not computation order, each behind the mask of the value it
        // reads; e.g. setLineName("A") marks 0x8, 0x48 matches, and departureTimeText shows A and
        // becomes VISIBLE.
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.departureTimeText, lineName);
            this.departureTimeText.setVisibility(stringNullLineNameViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.footnoteText, lineNameKana);
            this.footnoteText.setVisibility(stringNullLineNameKanaViewGoneViewVisible);
        }
        // setPushEnabled(null) marks 0x1 and matches 0x41: iconImage becomes GONE and the spacer
        // background becomes a ColorDrawable of v1_surface_secondary, read through the spacer's
        // resources.
        if ((dirtyFlags & 0x41L) != 0) {
            this.iconImage.setVisibility(pushEnabledViewVisibleViewGone);
            ViewBindingAdapter.setBackground(this.spacerView, Converters.convertColorToDrawable(pushEnabledSpacerViewColor));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.originalTime, timeText);
            this.originalTime.setVisibility(stringNullTimeTextViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // After setRailName(null), subtitleText gets null text, and both it and titleText turn
            // GONE.
            TextViewBindingAdapter.setText(this.subtitleText, railName);
            this.subtitleText.setVisibility(stringNullRailNameViewGoneViewVisible);
            this.titleText.setVisibility(stringNullRailNameViewGoneViewVisible);
        }
        // actionText has no visibility rule; only its text follows statusText.
        if ((dirtyFlags & 0x50L) != 0) {
            // Runs on statusText's 0x10 or on a full rebind; the value, null included, goes
            // straight to setText.
            TextViewBindingAdapter.setText(this.actionText, statusText);
        }
    }
}
