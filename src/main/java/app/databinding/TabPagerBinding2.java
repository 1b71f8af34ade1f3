/*
 * Abstract binding that keeps a TabLayout and a ViewPager as final fields for a subclass, telling
 * ViewDataBinding through the 0 argument that it observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public TabPagerBinding2(DataBindingComponent _bindingComponent, View _root
        , TabLayout tabLayout, ViewPager viewPager) {
        super((Object) _bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
