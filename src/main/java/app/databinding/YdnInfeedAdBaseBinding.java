package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the in-feed ad layout YdnInfeedAdBinding binds, in its constructor's order, and its one
 * variable, adVisible.
 */
public abstract class YdnInfeedAdBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final View optionalSubView;
    @NonNull
    public final View optionalView;
    @NonNull
    public final ImageView imageHalf;
    @NonNull
    public final ImageView imageLarge;
    @NonNull
    public final FrameLayout imageLargeFrame;
    @NonNull
    public final FrameLayout imageLargeLayout;
    @NonNull
    public final ImageView imageSmall;
    @NonNull
    public final FrameLayout imarkLayout;
    @NonNull
    public final FrameLayout imarkLayoutLarge;
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final TextView subLabelText;
    @NonNull
    public final FrameLayout tappedLayout;
    @NonNull
    public final LinearLayout textArea;
    @NonNull
    public final LinearLayout textAreaYdnInfeed002;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView ydaTextAdDisplayUrl;
    @NonNull
    public final LinearLayout ydaTextAdLayout;
    @NonNull
    public final TextView ydaTextAdTitle;
    @NonNull
    public final FrameLayout ydnAdAutoSize;
    @NonNull
    public final ConstraintLayout ydnAdNewLine;

    @Nullable
    protected Boolean adVisible;

    public YdnInfeedAdBaseBinding(DataBindingComponent bindingComponent, View root, TextView description, View optionalSubView, View optionalView,
            ImageView imageHalf, ImageView imageLarge, FrameLayout imageLargeFrame, FrameLayout imageLargeLayout, ImageView imageSmall,
            FrameLayout imarkLayout, FrameLayout imarkLayoutLarge, TextView subTitleText, TextView subLabelText, FrameLayout tappedLayout,
            LinearLayout textArea, LinearLayout textAreaYdnInfeed002, TextView titleText, TextView labelText, TextView noteText,
            TextView ydaTextAdDisplayUrl, LinearLayout ydaTextAdLayout, TextView ydaTextAdTitle, FrameLayout ydnAdAutoSize,
            ConstraintLayout ydnAdNewLine) {
        super((Object) bindingComponent, root, 0);
        this.description = description;
        this.optionalSubView = optionalSubView;
        this.optionalView = optionalView;
        this.imageHalf = imageHalf;
        this.imageLarge = imageLarge;
        this.imageLargeFrame = imageLargeFrame;
        this.imageLargeLayout = imageLargeLayout;
        this.imageSmall = imageSmall;
        this.imarkLayout = imarkLayout;
        this.imarkLayoutLarge = imarkLayoutLarge;
        this.subTitleText = subTitleText;
        this.subLabelText = subLabelText;
        this.tappedLayout = tappedLayout;
        this.textArea = textArea;
        this.textAreaYdnInfeed002 = textAreaYdnInfeed002;
        this.titleText = titleText;
        this.labelText = labelText;
        this.noteText = noteText;
        this.ydaTextAdDisplayUrl = ydaTextAdDisplayUrl;
        this.ydaTextAdLayout = ydaTextAdLayout;
        this.ydaTextAdTitle = ydaTextAdTitle;
        this.ydnAdAutoSize = ydnAdAutoSize;
        this.ydnAdNewLine = ydnAdNewLine;
    }

    public abstract void setAdVisible(@Nullable Boolean adVisible);
}
