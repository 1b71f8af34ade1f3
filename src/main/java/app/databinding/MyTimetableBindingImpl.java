/*
 * Concrete timetable binding that forwards ready-made views to its parent and binds no data, so
 * its methods only keep a pending-rebind flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.MyTimetableSyncBar;

public final class MyTimetableBindingImpl extends MyTimetableBinding {

    /**
     * Lookup from ten layout view IDs to binding slot numbers 1 through 10.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.my_timetable_sync_bar, 1);
        sViewsWithIds.put(R.id.memo_loading, 2);
        sViewsWithIds.put(R.id.mypage_loading_circle, 3);
        sViewsWithIds.put(R.id.mypage_loading_text, 4);
        sViewsWithIds.put(R.id.timetable_memo_list, 5);
        sViewsWithIds.put(R.id.pr_image, 6);
        sViewsWithIds.put(R.id.login_button, 7);
        sViewsWithIds.put(R.id.link_get_newid, 8);
        sViewsWithIds.put(R.id.edit_error_layout, 9);
        sViewsWithIds.put(R.id.reload_button, 10);
    }
    // dirty flag
    public long dirtyFlags;

    /**
     * Arguments pass through in the parent's order; the two LinearLayout and two Button parameters
     * must keep their positions because swapping them still compiles.
     */
    public MyTimetableBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout loadingLayout, TextView loadingText, Button loginButton, LinearLayout mypageLayout, MyTimetableSyncBar syncBar, ImageView prImage, Button reloadButton, SwipeRefreshLayout refreshLayout, DividerRecyclerView memoList) {
        super(bindingComponent, root, loadingLayout, loadingText, loginButton, mypageLayout, syncBar, prImage, reloadButton, refreshLayout, memoList);
    }
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use, so a flag set on
        // another thread is seen here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
