/*
 * Holds references to two FrameLayouts, four TextViews and one ImageView from a single layout,
 * without bindable variables or update logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RouteInfoBinding extends ViewDataBinding {
   @NonNull
    public final FrameLayout firstFrame;
         @NonNull
    public final TextView firstText;
 @NonNull
    public final ImageView icon;
 @NonNull
    public final FrameLayout secondFrame;
         @NonNull
    public final TextView secondText;
  @NonNull
    public final TextView thirdText;
      @NonNull
    public final TextView fourthText;

    /**
     * Arguments arrive interleaved by position, frame then text then icon, then the second frame
     * and the remaining three texts; since four TextView parameters share a type, swapping any of
     * them still compiles and only shows up on screen.
     */
    public RouteInfoBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout firstFrame, TextView firstText, ImageView icon, FrameLayout secondFrame, TextView secondText, TextView thirdText, TextView fourthText) {
        super((Object) dataBindingComponent, view, 0);
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.icon = icon;
        this.secondFrame = secondFrame;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
