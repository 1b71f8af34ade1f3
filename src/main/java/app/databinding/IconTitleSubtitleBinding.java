/*
 * Abstract data binding holding an icon plus title and subtitle text views for one inflated
 * layout; it declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTitleSubtitleBinding extends ViewDataBinding {
	@NonNull
	public final ImageView icon;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	public IconTitleSubtitleBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon, TextView titleText, TextView subtitleText) {
		// Zero observed local fields, so no field change ever reaches this binding.
		super((Object) _bindingComponent, _root, 0);
		this.icon = icon;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}
