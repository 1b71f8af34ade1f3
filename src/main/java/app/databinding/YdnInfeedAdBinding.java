/*
 * Concrete binding for an ad layout that maps views by id and tag, passes them to
 * YdnInfeedAdBaseBinding and applies one Boolean variable, adVisible. setAdVisible marks bit 1
 * dirty and invalidateAll marks bit 2; executeBindings reads and clears the flags under the lock,
 * sets the visibility of optionalView and optionalSubView from adVisible, and on a full rebind
 * only turns off fallback line spacing on five text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class YdnInfeedAdBinding extends YdnInfeedAdBaseBinding {
    /**
     * Ids listed here fill slots 8 to 23; slots 0 to 7 are not listed, and the constructor clears
     * tags on the root layout and seven other views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means adVisible changed and bit 2 means a full rebind; the initial -1 is replaced by 2
     * when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.ydn_ad_new_line, 8);
        sViewsWithIds.put(R.id.image_half, 9);
        sViewsWithIds.put(R.id.image_small, 10);
        sViewsWithIds.put(R.id.text_area_ydn_infeed_002, 11);
        sViewsWithIds.put(R.id.text_area, 12);
        sViewsWithIds.put(R.id.description, 13);
        sViewsWithIds.put(R.id.yda_text_ad_layout, 14);
        sViewsWithIds.put(R.id.yda_text_ad_title, 15);
        sViewsWithIds.put(R.id.yda_text_ad_display_url, 16);
        sViewsWithIds.put(R.id.imark_layout, 17);
        sViewsWithIds.put(R.id.tapped_layout, 18);
        sViewsWithIds.put(R.id.image_large_frame, 19);
        sViewsWithIds.put(R.id.image_large_layout, 20);
        sViewsWithIds.put(R.id.image_large, 21);
        sViewsWithIds.put(R.id.imark_layout_large, 22);
        sViewsWithIds.put(R.id.ydn_ad_auto_size, 23);
    }

    public YdnInfeedAdBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // 24 slots cover indexes 0 to 23, 23 being the highest index mapped above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, null, sViewsWithIds));
    }

    private YdnInfeedAdBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[13], (View) objArr[2], (View) objArr[1], (ImageView) objArr[9], (ImageView) objArr[21],
                (FrameLayout) objArr[19], (FrameLayout) objArr[20], (ImageView) objArr[10], (FrameLayout) objArr[17],
                (FrameLayout) objArr[22], (TextView) objArr[6], (TextView) objArr[4], (FrameLayout) objArr[18], (LinearLayout) objArr[12],
                (LinearLayout) objArr[11], (TextView) objArr[5], (TextView) objArr[3], (TextView) objArr[7], (TextView) objArr[16],
                (LinearLayout) objArr[14], (TextView) objArr[15], (FrameLayout) objArr[23], (ConstraintLayout) objArr[8]);

        optionalView.setTag(null);
        optionalSubView.setTag(null);
        this.rootLayout = (FrameLayout) objArr[0];
        this.rootLayout.setTag(null);
        labelText.setTag(null);
        subLabelText.setTag(null);
        titleText.setTag(null);
        subTitleText.setTag(null);
        noteText.setTag(null);
        setRootTag(view);
        // Schedules the first full rebind with bit 2, which covers both the visibility update and
        // the line-spacing change.
        invalidateAll();
    }

    @Override
    public final void setAdVisible(@Nullable Boolean visible) {
        this.adVisible = visible;
        synchronized (this) {
            // OR-ing keeps a pending full rebind (bit 2), so a visibility change made before the
            // first execution does not drop the line-spacing step.
            this.mDirtyFlags |= 0x1L;
        }
        // 19 is the same variable id setVariable checks, so observers of that property are
        // notified.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean visible = this.adVisible;
        // Masking with 3 catches both an adVisible change and a full rebind; for example, after
        // setAdVisible(false) the flags are 1, flags & 3 is 1, so i becomes 8 and both optional
        // views are hidden, while flags & 2 is 0 and line spacing is left alone.
        long flags3 = flags & 3L;
        int i = 0;
        if (flags3 != 0L) {
            // safeUnbox turns a null adVisible into false, so null hides the views just as false
            // does.
            boolean isVisible = ViewDataBinding.safeUnbox(visible);
            if (flags3 != 0L) {
                flags |= isVisible ? 8L : 4L;
            }
            // 8 is View.GONE
            if (!isVisible) {
                i = 8;
            }
        }
        if ((flags & 3L) != 0L) {
            this.optionalView.setVisibility(i);
            this.optionalSubView.setVisibility(i);
        }
        if ((flags & 2L) != 0L) {
            ViewBindings2.disableFallbackLineSpacing(labelText);
            ViewBindings2.disableFallbackLineSpacing(subLabelText);
            ViewBindings2.disableFallbackLineSpacing(titleText);
            ViewBindings2.disableFallbackLineSpacing(subTitleText);
            ViewBindings2.disableFallbackLineSpacing(noteText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object variable) {
        boolean x;
        // Only variable id 19 is accepted, routed to setAdVisible; any other id returns false.
        if (19 == i) {
            setAdVisible((Boolean) variable);
            x = true;
        } else {
            x = false;
        }
        return x;
    }
}
