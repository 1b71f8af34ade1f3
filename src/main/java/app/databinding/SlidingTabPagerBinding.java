/*
 * Abstract binding base pairing a SlidingTabLayout with a CustomViewPager from one layout. It only
 * stores both references, so linking the tabs to the pager and supplying the pager's adapter is
 * left to the code that inflates the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SlidingTabLayout;

public abstract class SlidingTabPagerBinding extends ViewDataBinding {
    @NonNull
    public final SlidingTabLayout slidingTabs;
    @NonNull
    public final CustomViewPager tabPager;

    public SlidingTabPagerBinding(DataBindingComponent _bindingComponent, View _root,
        SlidingTabLayout slidingTabs, CustomViewPager tabPager) {
        super((Object) _bindingComponent, _root, 0);
        this.slidingTabs = slidingTabs;
        this.tabPager = tabPager;
    }

}
