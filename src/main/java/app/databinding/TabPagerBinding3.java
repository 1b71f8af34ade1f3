/*
 * Ties a material TabLayout to a CustomViewPager; a concrete binding supplies both views and no
 * data is bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;

abstract public class TabPagerBinding3 extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CustomViewPager viewPager;

    /**
     * No observable fields, so the local field count is zero.
     */
    public TabPagerBinding3(DataBindingComponent bindingComponent, View root, TabLayout tabLayout, CustomViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
