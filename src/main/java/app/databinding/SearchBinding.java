/*
 * Abstract binding base for a search layout. It holds an AutoCompleteFilteringTextView, start and
 * end labels, an included RadioGroupHomeBinding header, a SectionListView, an empty view and a
 * divider.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.AutoCompleteFilteringTextView;

public abstract class SearchBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AutoCompleteFilteringTextView searchView;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView startLabel;
    @NonNull
    public final TextView endLabel;
    @NonNull
    public final RadioGroupHomeBinding headerBinding;
    @NonNull
    public final SectionListView sectionList;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final View divider;

    // default constructor
    public SearchBinding(DataBindingComponent bindingComponent, View root_, AutoCompleteFilteringTextView v1, RelativeLayout v2, TextView v3, TextView v4, RadioGroupHomeBinding v5, SectionListView v6, TextView v7, View v8) {
        // One observed local field slot is reserved, the same count ListBinding2 uses with the
        // same header binding type.
        super((Object) bindingComponent, root_, 1);

        // The header arrives as v5, a binding object rather than a view, between the labels and
        // the list.
        this.searchView     = v1;
        this.containerLayout = v2;
        this.startLabel     = v3;
        this.endLabel       = v4;
        this.headerBinding  = v5;
        this.sectionList    = v6;
        this.emptyView      = v7;
        this.divider        = v8;
    }
}
