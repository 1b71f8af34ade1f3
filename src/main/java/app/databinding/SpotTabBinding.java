/*
 * Base binding for a layout with a back button, a title, a search field and a search button, a
 * progress bar, an icon, a TabLayout and a CustomViewPager, plus one bindable
 * SpotTopFragment.ActionHandler. Subclasses must implement setSpot. The zero passed to
 * ViewDataBinding means no observable field slots are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;

public abstract class SpotTabBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final CustomViewPager pager;

    /**
     * Handler given through setSpot; it is null until it is assigned.
     */
    @Bindable
    public SpotTopFragment.ActionHandler mSpot;

    public SpotTabBinding(DataBindingComponent bindingComponent, View root
        , Button backButton, TextView title, EditText searchText, Button searchButton
        , ProgressBar progress, ImageView icon, TabLayout tabs, CustomViewPager pager) {
        super((Object) bindingComponent, root, 0);
        this.backButton = backButton;
        this.title = title;
        this.searchText = searchText;
        this.searchButton = searchButton;
        this.progress = progress;
        this.icon = icon;
        this.tabs = tabs;
        this.pager = pager;
    }
    public abstract void setSpot(@Nullable SpotTopFragment.ActionHandler spot);
}
