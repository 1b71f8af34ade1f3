/*
 * On tap, fades the given image to full transparency over 200 ms while moving it down by the
 * offset; the tapped view need not be the animated one.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class FadeOutClickListener implements View.OnClickListener {
    public final float offset;
    public final AppCompatImageView view;

    public FadeOutClickListener(AppCompatImageView view, float offset) {
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        // translationYBy is relative, so each further tap moves the image by another offset.
        this.view.animate().translationYBy(this.offset).setDuration(200L).alpha(0).start();
    }
}
