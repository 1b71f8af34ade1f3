/*
 * Abstract data binding for a layout whose one bound view is a LinearLayout, held in container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding4 extends ViewDataBinding {
	@NonNull
	public final LinearLayout container;
	public ContainerBinding4(DataBindingComponent _bindingComponent, View _root, LinearLayout container) {
		// The final 0 is the base class's count of observed local fields, so no field changes are
		// tracked.
		super((Object) _bindingComponent, _root, 0);
		this.container = container;
	}
}
