/*
 * Click listener that sets the slider captured at construction to position 1 on every click,
 * whichever view was clicked.
 */
package melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView;

public final class SliderClickListener implements View.OnClickListener {

    public final SliderView slider;

    public SliderClickListener(SliderView slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        int i = SliderView.DEFAULT_POSITION;
        slider.setSliderPosition(1);
    }
}
