/*
 * Holds the views of a suggest screen: an InputSuggestView, a TabLayout, a LinearLayout container,
 * a Toolbar and a CustomViewPager. The constructor only stores each view in a final field and
 * assigns none of them any further role. No variables or observed fields exist, so the count
 * passed to ViewDataBinding is zero and this class has nothing to rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView;

public abstract class InputSuggestTabsBinding extends ViewDataBinding {
    @NonNull
    public final InputSuggestView suggestView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomViewPager viewPager;

    public InputSuggestTabsBinding(DataBindingComponent dataBindingComponent, View root, InputSuggestView suggestView, TabLayout tabLayout, LinearLayout container, Toolbar toolbar, CustomViewPager viewPager) {
        super((Object) dataBindingComponent, root, 0);
        this.suggestView = suggestView;
        this.tabLayout = tabLayout;
        this.container = container;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
