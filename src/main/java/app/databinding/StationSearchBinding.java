/*
 * Concrete binding for the station search layout: it locates the layout's views by id and tag,
 * hands them to StationSearchBaseBinding in that class's parameter order, and then binds nothing
 * further. Its dirty flag only tracks whether a rebind was requested, and executing bindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class StationSearchBinding extends StationSearchBaseBinding {
    /**
     * Maps layout view ids to slots in the array mapBindings fills; slots 0 and 1 are absent here,
     * and the constructor reads those two as LinearLayouts and clears their tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1; 0 means no
     * rebind is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        StationSearchBinding.sViewsWithIds.put(R.id.history_title, 2);
        StationSearchBinding.sViewsWithIds.put(R.id.tool_bar, 3);
        StationSearchBinding.sViewsWithIds.put(R.id.tool_bar_underline, 4);
        StationSearchBinding.sViewsWithIds.put(R.id.btnArea, 5);
        StationSearchBinding.sViewsWithIds.put(R.id.btnHistory, 6);
        StationSearchBinding.sViewsWithIds.put(R.id.btnRegist, 7);
        StationSearchBinding.sViewsWithIds.put(R.id.btnAround, 8);
        StationSearchBinding.sViewsWithIds.put(R.id.suggest_btn_line, 9);
        StationSearchBinding.sViewsWithIds.put(R.id.historyList, 10);
        StationSearchBinding.sViewsWithIds.put(R.id.address_search_button, 11);
        StationSearchBinding.sViewsWithIds.put(R.id.history_layout, 12);
        StationSearchBinding.sViewsWithIds.put(R.id.no_history, 13);
        StationSearchBinding.sViewsWithIds.put(R.id.suggestList, 14);
        StationSearchBinding.sViewsWithIds.put(R.id.anchor_area, 15);
        StationSearchBinding.sViewsWithIds.put(R.id.img_sg_station, 16);
        StationSearchBinding.sViewsWithIds.put(R.id.textView1, 17);
        StationSearchBinding.sViewsWithIds.put(R.id.img_sg_bus, 18);
        StationSearchBinding.sViewsWithIds.put(R.id.all_view_text, 19);
        StationSearchBinding.sViewsWithIds.put(R.id.scroll_landmark, 20);
        StationSearchBinding.sViewsWithIds.put(R.id.img_sg_poi, 21);
        StationSearchBinding.sViewsWithIds.put(R.id.textView3, 22);
        StationSearchBinding.sViewsWithIds.put(R.id.suggestListItems, 23);
        StationSearchBinding.sViewsWithIds.put(R.id.registStationList, 24);
        StationSearchBinding.sViewsWithIds.put(R.id.registBusList, 25);
        StationSearchBinding.sViewsWithIds.put(R.id.aroundList, 26);
        StationSearchBinding.sViewsWithIds.put(R.id.list_no_location_setting, 27);
        StationSearchBinding.sViewsWithIds.put(R.id.text_local_setting, 28);
        StationSearchBinding.sViewsWithIds.put(R.id.location_setting_btn, 29);
        StationSearchBinding.sViewsWithIds.put(R.id.AdView, 30);
    }

    public StationSearchBinding(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // 31 is the slot count, one more than the highest index, 30, used in sViewsWithIds; an id
        // mapped to a higher slot needs a larger count or the array index goes out of range.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 31, null, StationSearchBinding.sViewsWithIds));
    }

    private StationSearchBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Each slot is cast to the type the base constructor expects at that position, for example
        // slot 11 (address_search_button) becomes the LinearLayout passed first; if the layout
        // changes a view's type, the cast throws ClassCastException at construction.
        super(dataBindingComponent, view, (LinearLayout) array[11], (LinearLayout) array[15], (ScrollView) array[26], (LinearLayout) array[5], (Button) array[8], (Button) array[6], (Button) array[7], (LinearLayout) array[12], (ScrollView) array[10], (View) array[2], (LinearLayout) array[27], (TextView) array[29], (TextView) array[13], (FrameLayout) array[25], (FrameLayout) array[24], (RelativeLayout) array[20], (LinearLayout) array[14], (ScrollView) array[23], (TextView) array[28], (Toolbar) array[3], (ImageView) array[4]);
        ((LinearLayout) array[0]).setTag((Object) null);
        ((LinearLayout) array[1]).setTag((Object) null);
        // setRootTag ties this binding to the root view; invalidateAll then marks it dirty and
        // asks for the first rebind.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only resets the flag, which makes
            // hasPendingBindings return false afterwards.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts any variable id without storing the value, so callers setting a variable never
        // see a failure.
        return true;
    }
}
