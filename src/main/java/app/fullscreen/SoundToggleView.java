package app.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.url.ViewUtils;
import jp.co.weltalin.android.apps.transit.R;

/**
 * A square, clickable RelativeLayout that shows a sound-on or sound-off icon. setupSoundImage adds
 * the centered icon and attaches the click listener to the whole view. One of the two layout
 * methods then places it: layoutSoundButton puts it left of anchorId at the parent's bottom, and
 * layoutInstantLpSoundButton puts it in the bottom-right corner. setIsMute is the only method that
 * sets the icon, so the icon stays blank until it is called.
 */
public final class SoundToggleView extends RelativeLayout {

    public boolean isMute;
    public final ImageView soundImage;
    /**
     * Used as the LEFT_OF target in layoutSoundButton. It stays 0 unless a caller assigns the
     * anchor view's id first.
     */
    public int anchorId;

    public SoundToggleView(final Context context) {
        super(context);
        this.isMute = false;
        this.anchorId = 0;
        this.soundImage = new ImageView(getContext());
    }

    @SuppressWarnings("ConstantConditions")
    public final void setupSoundImage(final View.OnClickListener onClickListener) {
        final ImageView imageView = this.soundImage;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // The same dimension is used for width and height, so the icon area is square.
        // adjustViewBounds and FIT_CENTER keep the drawable's proportions inside it.
        final int imageSize = (int) getResources().getDimension(R.dimen.fullscreen_sound_image_size);
        final RelativeLayout.LayoutParams layoutParams
                                                  = new RelativeLayout.LayoutParams(imageSize, imageSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        // The listener is set on this container rather than on the icon, so a tap anywhere on the
        // button's background also triggers it.
        setOnClickListener(onClickListener);
    }

    @SuppressWarnings("ConstantConditions")
    public final void layoutSoundButton() {
        // The height dimension is used for both sides, which keeps the button square.
        final int buttonSize = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_height);
        final int marginBottom
                = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_margin_bottom);
        final RelativeLayout.LayoutParams layoutParams
                                                  = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.addRule(LEFT_OF, this.anchorId);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0, 0, 0, marginBottom);
        setLayoutParams(layoutParams);
        // ViewUtils.getDrawableOrNull supplies the background, so the button shape comes from that
        // drawable resource.
        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.sound_button_background));
    }

    @SuppressWarnings("ConstantConditions")
    public final void layoutInstantLpSoundButton() {
        final int buttonSize = (int) getResources().getDimension(R.dimen.fullscreen_sound_button_height);
        final int marginBottom = (int) getResources().getDimension(R.dimen.instant_lp_sound_button_bottom_margin);
        final int marginRight = (int) getResources().getDimension(R.dimen.instant_lp_sound_button_right_margin);
        final RelativeLayout.LayoutParams layoutParams
                                                  = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        // Only the right and bottom margins are set, which offsets the button inward from the
        // parent's bottom-right corner.
        layoutParams.setMargins(0, 0, marginRight, marginBottom);
        setLayoutParams(layoutParams);
        setBackground(ViewUtils.getDrawableOrNull(getContext(), R.drawable.instant_lp_sound_button_background));
    }

    @SuppressWarnings("unused")
    public boolean getIsMute() {
        return this.isMute;
    }

    /**
     * Updates the flag and the icon together, so the icon always matches isMute after this call.
     */
    public void setIsMute(final boolean isMute) {
        this.isMute = isMute;
        this.soundImage.setImageResource(isMute ? R.drawable.icon_sound_off : R.drawable.icon_sound_on);
    }

    @SuppressWarnings("unused")
    public void setUiJsonData(final UiJsonData detailListener) {
        // The data argument is ignored; this applies the anchored bottom layout.
        layoutSoundButton();
    }
}
