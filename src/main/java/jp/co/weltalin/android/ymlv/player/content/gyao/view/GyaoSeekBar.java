/*
 * SeekBar that registers itself as its own platform listener in both constructors and passes each
 * event on to two slots. The internal slot is set through setOnSeekBarChangeListenerImpl and the
 * external slot through the overridden setOnSeekBarChangeListener. The internal listener always
 * runs before the external one, and an empty slot is skipped. Because the public setter only fills
 * the external slot, callers cannot displace this pass-through.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class GyaoSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public OnSeekBarChangeListener externalListener;
    public OnSeekBarChangeListener internalListener;

    public GyaoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the platform setter directly. The override here would only store this view in the
        // external slot, leaving the platform with no listener and making each event call back
        // into itself.
        super.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (internalListener != null) {
            internalListener.onProgressChanged(seekBar, progress, fromUser);
        }
        if (externalListener != null) {
            externalListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (internalListener != null) {
            internalListener.onStartTrackingTouch(seekBar);
        }
        if (externalListener != null) {
            externalListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (internalListener != null) {
            internalListener.onStopTrackingTouch(seekBar);
        }
        if (externalListener != null) {
            externalListener.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Sets OnSeekBarListener for the external/internal.
     *
     * @param listener external/internal listener
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Replaces only the external slot. A null argument clears it while the internal listener
        // keeps receiving events.
        externalListener = listener;
    }

    /**
     * Sets OnSeekBarListener for the external/internal.
     *
     * @param listener external/internal listener
     */
    public void setOnSeekBarChangeListenerImpl(OnSeekBarChangeListener listener) {
        // Fills the internal slot, which is called before the external listener for each event.
        internalListener = listener;
    }

    public GyaoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(this);
    }
}
