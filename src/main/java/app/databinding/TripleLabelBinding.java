/*
 * Exposes three TextViews from a single layout as firstLabel, secondLabel and thirdLabel, with no
 * bindable variables or update logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TripleLabelBinding extends ViewDataBinding {
      @NonNull
        public final TextView firstLabel;
       @NonNull
        public final TextView secondLabel;
       @NonNull
        public final TextView thirdLabel;

    public TripleLabelBinding(DataBindingComponent dataBindingComponent, View view, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        // The three TextView arguments share a type, so swapping two would compile and only show
        // as labels in the wrong place; 0 registers no observed fields.
        super((Object) dataBindingComponent, view, 0);

        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
}
