/*
 * Declares a binding that holds one SectionListView and observes no local fields, as the 0 passed
 * to ViewDataBinding shows.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public abstract class SectionListBinding3 extends ViewDataBinding {
    @NonNull
    public final SectionListView sectionList;

    public SectionListBinding3(DataBindingComponent dataBindingComponent, View view, SectionListView sectionListView) {
        super((Object) dataBindingComponent, view, 0);
        // Assigned once here, from the view the subclass passes in.
        this.sectionList = sectionListView;
    }
}
