/*
 * Declares the controls, playback and listener contract that concrete map views must implement; it
 * holds no state of its own, and callers work only through the abstract members.
 */
package app.mapview

import android.view.View
import android.widget.FrameLayout

/**
 * The FrameLayout is constructed with a null Context.
 */
abstract class BaseMapView protected constructor() : FrameLayout(null) {
    interface OnScaleListener
    interface OnUpdateListener
    abstract val backButton: View?
    abstract val errorBackButton: View?
    abstract val isFullscreen: Boolean
    abstract val isPlaying: Boolean
    abstract val isScaled: Boolean
    abstract val scaleButton: View?
    abstract val thumbnailBackButton: View?
    
    abstract fun hideControls()
    
    abstract fun pause()
    
    abstract fun play()
    abstract fun release()
    abstract fun setControlsVisible(visible: Boolean)
    abstract fun setOnScaleListener(listener: OnScaleListener?)
    abstract fun setOnUpdateListener(listener: OnUpdateListener?)
    abstract fun showControls()
}
