/*
 * Abstract data binding that pairs a LinearLayout container with a title text view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextContainerBinding extends ViewDataBinding {
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final TextView title;
	/**
	 * The binding component comes last among these parameters but is passed first to the base
	 * constructor, so callers must follow this order.
	 */
	public TextContainerBinding(View _root, LinearLayout container, TextView title, DataBindingComponent _bindingComponent) {
		super((Object) _bindingComponent, _root, 0);
		this.container = container;
		this.title = title;
	}
}
