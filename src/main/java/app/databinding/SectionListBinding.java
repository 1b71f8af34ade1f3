/*
 * Abstract binding base that keeps direct references to a section list view and a progress bar
 * from its layout. The constructor stores both, and with no bindable variables declared, showing
 * or hiding progress is left to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public abstract class SectionListBinding extends ViewDataBinding {
    @NonNull
    public final SectionListView sectionList;
    @NonNull
    public final ProgressBar progressBar;

    public SectionListBinding(DataBindingComponent _bindingComponent, View _root,
        SectionListView sectionList, ProgressBar progressBar) {
        super((Object) _bindingComponent, _root, 0);
        this.sectionList = sectionList;
        this.progressBar = progressBar;
    }

}
