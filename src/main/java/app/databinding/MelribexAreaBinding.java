/*
 * Binds a layout to one LinearLayout, melribexAreaList; the constructor stores it and passes a
 * field count of zero, so nothing is observed or bound beyond that single view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MelribexAreaBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout melribexAreaList;

    public MelribexAreaBinding(DataBindingComponent dataBindingComponent, View root, LinearLayout melribexAreaList) {
        super((Object) dataBindingComponent, root, 0);
        this.melribexAreaList = melribexAreaList;
    }
}
