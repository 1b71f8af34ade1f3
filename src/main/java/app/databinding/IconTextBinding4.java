/*
 * Abstract data binding that exposes an icon image and a text label, with a static factory that
 * inflates the list_item_rail layout into a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class IconTextBinding4 extends ViewDataBinding {
	/**
	 * Passed to the base constructor as the local field count, so the binding observes no fields.
	 */
	public static final int DEFAULT_FLAGS = 0;
	@NonNull
	public final ImageView icon;
	@NonNull
	public final TextView label;
	public IconTextBinding4(View _root, ImageView icon, TextView label, DataBindingComponent _bindingComponent) {
		super((Object) _bindingComponent, _root, DEFAULT_FLAGS);
		this.icon = icon;
		this.label = label;
	}

	@NonNull
	public static IconTextBinding4 inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and attachToParent false, so the caller must add the returned
		// root view itself; the binding component is DataBindingUtil's default.
		return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_rail, null, false, DataBindingUtil.getDefaultComponent());
	}
}
