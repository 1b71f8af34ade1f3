/*
 * Concrete binding that builds itself from an inflated root view. The public constructor calls
 * ViewDataBinding.mapBindings to gather the views into a ten-slot array. The private constructor
 * casts those slots into the base class's typed fields, then registers this binding on the root
 * and calls invalidateAll so one pass is queued. executeBindings only clears the flags, so that
 * pass updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class MyPageHistoryBinding extends MyPageHistoryBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** リソースIDのペアを宣言 */
    static {
        // Nine ids fill indices 1 to 9. Index 0 is the ConstraintLayout that the private
        // constructor reads from bindings[0].
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.frame_check, 1);
        sViewsWithIds.put(R.id.check_all, 2);
        sViewsWithIds.put(R.id.base_layout, 3);
        sViewsWithIds.put(R.id.memo_loading, 4);
        sViewsWithIds.put(R.id.mypage_loading_circle, 5);
        sViewsWithIds.put(R.id.mypage_loading_text, 6);
        sViewsWithIds.put(R.id.ad_view, 7);
        sViewsWithIds.put(R.id.history_list, 8);
        sViewsWithIds.put(R.id.mypage_memo_no_msg, 9);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true right after construction.
     * invalidateAll in the constructor then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public MyPageHistoryBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // The 10 is the length of the bindings array: nine mapped ids plus slot 0.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 10, null, sViewsWithIds));
    }

    // Views are looked up once and handed on to the base constructor
    private MyPageHistoryBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {

        // Each index comes from sViewsWithIds. For example, R.id.ad_view maps to 7, so bindings[7]
        // is cast to MyPageAdView and becomes adView. A view of another type at that id would
        // throw ClassCastException here.
        super(bindingComponent, rootView,
                (MyPageAdView) bindings[7],
                (LinearLayout) bindings[3],
                (CheckBox) bindings[2],
                (FrameLayout) bindings[1],
                (DividerRecyclerView) bindings[8],
                (LinearLayout) bindings[4],
                (TextView) bindings[9]);
        ProgressBar loadingCircle = (ProgressBar) bindings[5];
        TextView loadingText = (TextView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // This runs after slot 0 has been cast to ConstraintLayout and its tag cleared. It records
        // this binding on rootView.
        setRootTag(rootView);
        // Queues the first binding pass. It comes last so that the rebind is requested only after
        // every field has been set.
        invalidateAll();
    }
}
