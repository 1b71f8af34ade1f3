/*
 * Holds references to a train row's views: four plain ImageViews, a LinearLayout and five
 * SingleTrainIconView instances, all as final non-null fields with no bindable variables or update
 * logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.SingleTrainIconView;

public abstract class SingleTrainBinding extends ViewDataBinding {
     @NonNull
    public final ImageView firstIcon;
     @NonNull
    public final ImageView secondIcon;
      @NonNull
    public final ImageView thirdIcon;
       @NonNull
    public final ImageView fourthIcon;
 @NonNull
    public final LinearLayout trainLayout;
         @NonNull
    public final SingleTrainIconView firstTrainIcon;
       @NonNull
    public final SingleTrainIconView secondTrainIcon;
         @NonNull
    public final SingleTrainIconView thirdTrainIcon;
         @NonNull
    public final SingleTrainIconView fourthTrainIcon;
         @NonNull
    public final SingleTrainIconView fifthTrainIcon;

    /**
     * The four ImageView arguments fill firstIcon to fourthIcon, trainLayout follows, then the
     * five SingleTrainIconView arguments fill firstTrainIcon to fifthTrainIcon in order; because
     * same-typed arguments sit in runs of four and five, a swap compiles and only shows as an icon
     * in the wrong place.
     */
    public SingleTrainBinding(DataBindingComponent dataBindingComponent, View view, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, LinearLayout trainLayout, SingleTrainIconView firstTrainIcon, SingleTrainIconView secondTrainIcon, SingleTrainIconView thirdTrainIcon, SingleTrainIconView fourthTrainIcon, SingleTrainIconView fifthTrainIcon) {
        // 0 tells ViewDataBinding there are no observable fields to watch.
        super((Object) dataBindingComponent, view, 0);

        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.trainLayout = trainLayout;
        this.firstTrainIcon = firstTrainIcon;
        this.secondTrainIcon = secondTrainIcon;
        this.thirdTrainIcon = thirdTrainIcon;
        this.fourthTrainIcon = fourthTrainIcon;
        this.fifthTrainIcon = fifthTrainIcon;
    }
}
