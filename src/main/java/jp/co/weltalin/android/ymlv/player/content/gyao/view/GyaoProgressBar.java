/*
 * ProgressBar that copies every setMax and setProgress call onto an optional second ProgressBar
 * after updating itself. Setting the duplicate to null stops the mirroring.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

public class GyaoProgressBar extends ProgressBar {

    public ProgressBar duplicateProgressBar;

    public GyaoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The duplicate is not synced when it is attached. It only picks up values from the next
     * setMax or setProgress call.
     */
    public void setDuplicateProgressBar(@Nullable ProgressBar duplicateProgressBar) {
        this.duplicateProgressBar = duplicateProgressBar;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);

        // The duplicate receives the same raw value passed in, not the value this bar stores after
        // any clamping.
        if (duplicateProgressBar != null) {
            duplicateProgressBar.setMax(max);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);

        if (duplicateProgressBar != null) {
            duplicateProgressBar.setProgress(progress);
        }
    }

    public GyaoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
