/*
 * Holds a suggestion panel's InputSuggestAnchor, a nested TextPairBinding, a SectionListView and a
 * container layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.compose.suggest.InputSuggestAnchor;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

abstract public class SuggestBinding extends ViewDataBinding {
    // views
    @NonNull
    public final InputSuggestAnchor suggestAnchor;
    /**
     * Holds another binding object rather than a view.
     */
    @NonNull
    public final TextPairBinding contentBinding;
    @NonNull
    public final SectionListView sectionList;
    @NonNull
    public final LinearLayout container;


    public SuggestBinding(DataBindingComponent bindingComponent, View root, InputSuggestAnchor suggestAnchor, TextPairBinding contentBinding, SectionListView sectionList, LinearLayout container) {
        // Passes one local field, unlike the zero-field bindings beside it, so one slot is
        // available for observing a child object.
        super(bindingComponent, root, 1);
        this.suggestAnchor = suggestAnchor;
        this.contentBinding = contentBinding;
        this.sectionList = sectionList;
        this.container = container;
    }
}
