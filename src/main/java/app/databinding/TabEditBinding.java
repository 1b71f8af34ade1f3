/*
 * Abstract binding base for a layout that combines a text input and a clear icon with a TabLayout
 * over a ViewPager, plus a plain View field named balloon. The constructor stores each view once,
 * and with no bindable variables, input handling and tab-to-pager linking happen in caller code.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager tabViewPager;
    /**
     * Typed as plain View, so only generic View operations are available without a cast.
     */
    @NonNull
    public final View balloon;

    public TabEditBinding(DataBindingComponent _bindingComponent, View _root,
        EditText searchInput, ImageView clearIcon, TabLayout tabLayout, ViewPager tabViewPager, View balloon) {
        super((Object) _bindingComponent, _root, 0);
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
        this.balloon = balloon;
    }

}
