/*
 * Abstract binding base holding the playback-style controls of one layout: four icons, a seek bar
 * and three text views. It only stores the views passed to the constructor and defines no bindable
 * variables. Caller code must therefore attach listeners and update the texts and the seek bar
 * position itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView pauseIcon;
    @NonNull
    public final ImageView nextIcon;
    @NonNull
    public final ImageView prevIcon;
    @NonNull
    public final SeekBar progressSeekBar;
    @NonNull
    public final TextView elapsedText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView titleText;

    public SeekBarBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView playIcon, ImageView pauseIcon, ImageView nextIcon, ImageView prevIcon,
        SeekBar progressSeekBar, TextView elapsedText, TextView durationText, TextView titleText) {
        // With zero local fields, no observable objects are tracked, so nothing updates these
        // views automatically.
        super((Object) _bindingComponent, _root, 0);
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.nextIcon = nextIcon;
        this.prevIcon = prevIcon;
        this.progressSeekBar = progressSeekBar;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
        this.titleText = titleText;
    }

}
