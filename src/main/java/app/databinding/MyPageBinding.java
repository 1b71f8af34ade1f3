/*
 * Binds a page whose three icons route clicks to a MyRouteFragment.MyRouteClickHandler supplied
 * through setItem or setVariable with id 3. mapBindings fills 18 slots, the constructor passes
 * them to NaviPageBinding, clears tags and calls invalidateAll. setItem stores the handler, sets
 * bit 0x1 and requests a rebind; executeBindings then snapshots and clears the flags, reuses or
 * creates one listener object per icon, points each at the current handler and installs them.
 * invalidateAll sets bit 0x2, and either bit makes the listeners be reapplied.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class MyPageBinding extends NaviPageBinding {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Ids map to slots 4 to 17; slots 1 to 3 are cast to the three icon ImageViews in the
        // constructor and slot 0 is the root NestedScrollView.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.base_layout, 4);
        viewIds.put(R.id.ad_view, 5);
        viewIds.put(R.id.quick_search_title, 6);
        viewIds.put(R.id.route_quick_search, 7);
        viewIds.put(R.id.quick_search, 8);
        viewIds.put(R.id.title_bar, 9);
        viewIds.put(R.id.label_memo_title, 10);
        viewIds.put(R.id.memo_count, 11);
        viewIds.put(R.id.memo_loading, 12);
        viewIds.put(R.id.mypage_loading_circle, 13);
        viewIds.put(R.id.mypage_loading_text, 14);
        viewIds.put(R.id.pr_my_route, 15);
        viewIds.put(R.id.myroute_list, 16);
        viewIds.put(R.id.mypage_memo_notice, 17);
    }

    public MyPageBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
    }

    // Views are mapped once and handed to the base binding.
    private MyPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MyPageAdView) bindings[5],
                (LinearLayout) bindings[4],
                (TextView) bindings[11],
                (LinearLayout) bindings[12],
                (TextView) bindings[17],
                (DividerRecyclerView) bindings[16],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[8],
                (RelativeLayout) bindings[6],
                (LinearLayout) bindings[9]);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.iconCenter.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2, so the first executeBindings installs listeners even
        // before an item is set; with no item they are installed as null.
        invalidateAll();
    }

    /**
     * The handler is stored before bit 0x1 is set, so the scheduled rebind reads the new value; 3
     * is the same id that setVariable accepts.
     */
    @Override
    public final void setItem(@Nullable MyRouteFragment.MyRouteClickHandler item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Cached listener objects, created on the first rebind with a non-null item and reused
     * afterwards; each rebind only retargets their value field.
     */
    public FirstClickListener firstClickListener;
    public SecondClickListener secondClickListener;
    public ThirdClickListener thirdClickListener;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; -1 makes a fresh instance read as
     * pending.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setItem racing with this
            // method leaves its bit for the next rebind instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyRouteFragment.MyRouteClickHandler item = this.mItem;
        MyPageBinding.SecondClickListener navigationItemOnClickAndroidViewViewOnClickListener = null;
        MyPageBinding.FirstClickListener navigationItemOnClickAndroidViewViewOnClickListener1 = null;
        MyPageBinding.ThirdClickListener navigationItemOnClickAndroidViewViewOnClickListener2 = null;

        // Example: after setItem alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listeners are rebuilt; a snapshot with neither bit skips all view updates.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the three locals stay null, so the icons below lose their click
            // listeners while the cached objects keep their last handler.
            if (item != null) {
                // listeners are created once and reused on later rebinds
                navigationItemOnClickAndroidViewViewOnClickListener1 = firstClickListener;
                if (navigationItemOnClickAndroidViewViewOnClickListener1 == null) {
                    navigationItemOnClickAndroidViewViewOnClickListener1 = new FirstClickListener();
                    firstClickListener = navigationItemOnClickAndroidViewViewOnClickListener1;
                }
                navigationItemOnClickAndroidViewViewOnClickListener1.value = item;
                navigationItemOnClickAndroidViewViewOnClickListener = secondClickListener;
                if (navigationItemOnClickAndroidViewViewOnClickListener == null) {
                    navigationItemOnClickAndroidViewViewOnClickListener = new SecondClickListener();
                    secondClickListener = navigationItemOnClickAndroidViewViewOnClickListener;
                }
                navigationItemOnClickAndroidViewViewOnClickListener.value = item;
                navigationItemOnClickAndroidViewViewOnClickListener2 = thirdClickListener;
                if (navigationItemOnClickAndroidViewViewOnClickListener2 == null) {
                    navigationItemOnClickAndroidViewViewOnClickListener2 = new ThirdClickListener();
                    thirdClickListener = navigationItemOnClickAndroidViewViewOnClickListener2;
                }
                navigationItemOnClickAndroidViewViewOnClickListener2.value = item;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The left icon calls navigationItemHome, the right navigationItemOffice and the
            // center navigationItemOther.
            this.iconLeft.setOnClickListener(navigationItemOnClickAndroidViewViewOnClickListener);
            this.iconRight.setOnClickListener(navigationItemOnClickAndroidViewViewOnClickListener1);
            this.iconCenter.setOnClickListener(navigationItemOnClickAndroidViewViewOnClickListener2);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setItem((jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment.MyRouteClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Each listener forwards a click to one handler method on value, which executeBindings sets to
     * the current item before installing the listener.
     */
    public static final class FirstClickListener implements View.OnClickListener {
        public MyRouteFragment.MyRouteClickHandler value;
        @Override
        public final void onClick(View view) {
            this.value.navigationItemOffice(view);
        }
    }
    public static final class SecondClickListener implements View.OnClickListener {
        public MyRouteFragment.MyRouteClickHandler value;
        @Override
        public final void onClick(View view) {
            this.value.navigationItemHome(view);
        }
    }
    public static final class ThirdClickListener implements View.OnClickListener {
        public MyRouteFragment.MyRouteClickHandler value;
        @Override
        public final void onClick(View view) {
            this.value.navigationItemOther(view);
        }
    }
}
