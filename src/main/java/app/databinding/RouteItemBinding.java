/*
 * Abstract data binding for a route row, holding left and right icons, a content frame, title and
 * subtitle texts, an info layout and top and bottom divider views. The constructor stores them
 * with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RouteItemBinding extends ViewDataBinding {
	@NonNull
	public final ImageView leftIcon;
	@NonNull
	public final ImageView rightIcon;
	@NonNull
	public final FrameLayout contentFrame;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final LinearLayout infoLayout;
	@NonNull
	public final View dividerTop;
	@NonNull
	public final View dividerBottom;
	@NonNull
	public final TextView subtitleText;
	/**
	 * Arguments are positional, and several share a type (two ImageViews, two TextViews, two plain
	 * Views), so swapping any pair would compile but wire the wrong view.
	 */
	public RouteItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView leftIcon, ImageView rightIcon, FrameLayout contentFrame, TextView titleText, LinearLayout infoLayout, View dividerTop, View dividerBottom, TextView subtitleText) {
		// Zero observed local fields are tracked.
		super((Object) _bindingComponent, _root, 0);
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.contentFrame = contentFrame;
		this.titleText = titleText;
		this.infoLayout = infoLayout;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
		this.subtitleText = subtitleText;
	}
}
