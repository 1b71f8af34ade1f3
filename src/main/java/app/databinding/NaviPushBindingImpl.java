/*
 * Wires a push-registration screen to a RegistrationFragment.PlaceholderCallback: setFragment
 * stores the callback and sets a dirty bit, and executeBindings later attaches three click
 * listeners that send taps on two buttons and a text view to that fragment. Views come from
 * mapBindings over the inflated root. The listener objects are created once and reused, with only
 * their fragment reference updated on each bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RegistrationFragment;
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class NaviPushBindingImpl extends NaviPushBinding {

    /**
     * Maps three view IDs to slots 4, 5 and 6 of the binding array; slots 0 to 3 are not listed
     * here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.melribex_list, 4);
        sViewsWithIds.put(R.id.image_push_promo, 5);
        sViewsWithIds.put(R.id.text_register_push, 6);
    }
    // listeners
    public RegisterRailClickListener registerListener;
    public SearchClickListener searchListener;
    public TimetableClickListener timetableListener;

    public NaviPushBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private NaviPushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root scroll view; slots 1 and 3 are both Button and slots 2 and 6 both
        // TextView, so swapping either pair compiles but hands the parent the wrong view.
        super(root, (Button) bindings[3]
            , (Button) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , bindingComponent
            );
        this.registerRailButton.setTag(null);
        this.searchButton.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.timetableText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings attaches the listeners, or null ones
        // if no fragment is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and bit 0x1 for a changed fragment;
                // executeBindings tests both with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one handled; a non-null value of another type makes the cast
        // throw ClassCastException.
        if (3 == variableId) {
            setFragment((RegistrationFragment.PlaceholderCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable RegistrationFragment.PlaceholderCallback Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Setting bit 0x1 makes the next executeBindings rebuild the listeners; for example,
            // after the constructor the mask is 0x2 and this makes it 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the mask under the lock, so changes made while binding runs set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegistrationFragment.PlaceholderCallback fragment = this.fragment;
        RegisterRailClickListener registerRailListener = null;
        TimetableClickListener openSearchListener = null;
        SearchClickListener searchClickListener = null;

        // With a null fragment, none of the listeners is built and all three locals stay null.
        if ((dirtyFlags & 0x3L) != 0 && fragment != null) {
            // reuse the cached listener instances and point them at the current fragment
            registerRailListener = this.registerListener;
            if (registerRailListener == null) {
                registerRailListener = new RegisterRailClickListener();
                this.registerListener = registerRailListener;
            }
            // Repointing the cached listener makes taps reach the callback from the latest bind,
            // not the first one.
            registerRailListener.fragment = fragment;

            openSearchListener = this.timetableListener;
            if (openSearchListener == null) {
                openSearchListener = new TimetableClickListener();
                this.timetableListener = openSearchListener;
            }
            openSearchListener.fragment = fragment;

            searchClickListener = this.searchListener;
            if (searchClickListener == null) {
                searchClickListener = new SearchClickListener();
                this.searchListener = searchClickListener;
            }
            searchClickListener.fragment = fragment;
        }
        // Runs even when fragment is null, in which case null is set and any earlier listeners are
        // removed from the three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.registerRailButton.setOnClickListener(registerRailListener);
            this.searchButton.setOnClickListener(searchClickListener);
            this.timetableText.setOnClickListener(openSearchListener);
        }
    }
    public static final class RegisterRailClickListener implements View.OnClickListener{
        public RegistrationFragment.PlaceholderCallback fragment;
        @Override
        public void onClick(View arg0) {
            RegistrationFragment detourFragment = fragment.this$0;
            detourFragment.searchLogger.logClick("btn", "regrail", "0");
            // Logs first, then registers the selected rails only when there is no context or
            // checkNotificationPermission returns false.
            if (detourFragment.getContext() == null || !NotificationPermissionUtil.checkNotificationPermission(detourFragment.getContext())) {
                detourFragment.registerSelectedRails();
            }
        }
    }
    public static final class SearchClickListener implements View.OnClickListener{
        public RegistrationFragment.PlaceholderCallback fragment;
        @Override
        public void onClick(View arg0) {
            RegistrationFragment detourFragment = fragment.this$0;
            detourFragment.searchLogger.logClick("btn", "srchbtn", "0");
            // Logged-in users go straight to the search; otherwise refreshPending is set before
            // login starts from the fragment's activity.
            if (YJLoginUtil.isLoggedIn()) {
                detourFragment.openSearchWithSelectedRails();
            } else {
                detourFragment.refreshPending = true;
                YJLoginUtil.login(detourFragment.getActivity());
            }
        }
    }
    public static final class TimetableClickListener implements View.OnClickListener{
        public RegistrationFragment.PlaceholderCallback fragment;
        @Override
        public void onClick(View arg0) {
            // Unlike the other two listeners, opens the search with no click logging and no login
            // check.
            fragment.this$0.openSearchWithSelectedRails();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
