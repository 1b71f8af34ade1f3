/*
 * Builds the voice settings panel from a layout, with a back button and a log-store switch. A back
 * click is passed to the listener set through setOnBackButtonClickListener, and without one a
 * no-op listener is used. The switch starts at the configured logStoreEnabled value and saves each
 * change through LogStoreCheckListener. The view takes every touch itself, so touches never reach
 * views underneath it.
 */
package voice.ui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig

/**
 * Settings view with a back button and a log store switch
 *
 * @internal
 */
@SuppressLint("ViewConstructor")
internal class SettingsView(context: FragmentActivity, voiceConfig: VoiceConfig) :
    FrameLayout(context) {

    interface OnBackClickListener {
        fun onBackButtonClick(view: SettingsView)
    }

    val logStoreSwitch: SwitchCompat

    /**
     * Never null: a missing listener is replaced by NO_OP_LISTENER, so the back button handler can
     * call it without checks.
     */
    var backListener: OnBackClickListener =
        NO_OP_LISTENER
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.voice_ui_view_settings, this, true)

        findViewById<View>(R.id.voice_ui_settings_back_button).setOnClickListener {
            backListener.onBackButtonClick(this)
        }
        logStoreSwitch = findViewById(R.id.voice_ui_log_store_switch)
        // The listener is attached before the initial state is set, so when logStoreEnabled is
        // true the change from the unchecked default also writes true to preferences.
        logStoreSwitch.setOnCheckedChangeListener(LogStoreCheckListener(context))
        logStoreSwitch.isChecked = voiceConfig.recognizerConfig.logStoreEnabled
    }

    /**
     * Returns true for every event, so all touches stop here and go through performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Force performClick call even if we dont actually handle anything here
        super.performClick()
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    internal fun setOnBackButtonClickListener(listener: OnBackClickListener?) {
        // Passing null clears the listener by restoring the no-op.
        backListener = listener ?: NO_OP_LISTENER
    }

    private companion object {

        val NO_OP_LISTENER = object : OnBackClickListener {
            override fun onBackButtonClick(view: SettingsView) { /* noop */
            }
        }
    }
}
