package jp.co.weltalin.cybevio.sso;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout of the login screens that tells its listener (a) when the screen is rotated.
 */
public class LinearLayoutWithListener extends LinearLayout {

    public interface OnRotateListener {
        void onRotate();
    }

    public OnRotateListener a;
    private int orientation;

    public LinearLayoutWithListener(Context context) {
        super(context);
        orientation = context.getResources().getConfiguration().orientation;
    }

    public LinearLayoutWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientation = context.getResources().getConfiguration().orientation;
    }

    public void setRotateListener(OnRotateListener listener) {
        this.a = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            if (a != null) {
                a.onRotate();
            }
        }
    }
}
