package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.AutoCompleteFilteringTextView;

/**
 * Binding of the arrival bus-stop search (fragment_arrival_bus_stop_list): the search field, the
 * departure stop's name and reading, the result list in its container, the no-match text and the
 * included header.
 */
public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final AutoCompleteFilteringTextView searchView;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView startLabel;
    @NonNull
    public final RadioGroupHomeBinding headerBinding;
    @NonNull
    public final SectionListView sectionListView;
    @NonNull
    public final TextView endLabel;
    @NonNull
    public final View shadow;

    protected SearchBinding(DataBindingComponent bindingComponent, View root, AutoCompleteFilteringTextView searchView,
            RelativeLayout containerLayout, TextView emptyView, TextView startLabel, RadioGroupHomeBinding headerBinding,
            SectionListView sectionListView, TextView endLabel, View shadow) {
        super((Object) bindingComponent, root, 1);
        this.searchView = searchView;
        this.containerLayout = containerLayout;
        this.emptyView = emptyView;
        this.startLabel = startLabel;
        this.headerBinding = headerBinding;
        setContainedBinding(headerBinding);
        this.sectionListView = sectionListView;
        this.endLabel = endLabel;
        this.shadow = shadow;
    }
}
