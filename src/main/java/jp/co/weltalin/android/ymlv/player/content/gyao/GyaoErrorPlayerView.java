/*
 * A RelativeLayout for the error screen whose constructor builds an ErrorPlayerLayout from the
 * context and this view. getBackButton exposes that layout's back button so callers can attach a
 * handler.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import layouts.ErrorPlayerLayout;

public class GyaoErrorPlayerView extends RelativeLayout {

    @NonNull
    public ErrorPlayerLayout layout;

    public GyaoErrorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new ErrorPlayerLayout(context,this);
    }

    @NonNull
    public View getBackButton() {
        return layout.backButton;
    }
}
