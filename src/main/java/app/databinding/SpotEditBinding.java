/*
 * Abstract data binding for the spot edit screen that holds two buttons and a spot list view, plus
 * a bindable Spot variable that subclasses assign through setSpot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SpotEditActivity;
import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView;

public abstract class SpotEditBinding extends ViewDataBinding {
	@NonNull
	public final Button leftButton;
	@NonNull
	public final Button rightButton;
	@NonNull
	public final MySpotListView spotList;
	@Bindable
	public SpotEditActivity.Spot mSpot;
	public SpotEditBinding(DataBindingComponent _bindingComponent, View _root, Button leftButton, Button rightButton, MySpotListView spotList) {
		super((Object) _bindingComponent, _root, 0);
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.spotList = spotList;
	}
	/**
	 * Each concrete subclass must implement this; the annotation allows a null spot.
	 */
	public abstract void setSpot(@Nullable SpotEditActivity.Spot spot);
}
