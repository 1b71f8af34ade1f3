package jp.co.weltalin.android.voice.ui.internal.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import voice.ui.view.BeatingViewHolder
import voice.ui.view.BeatingViewUpdateListener
import voice.ui.view.ClearAnimatorOnEnd

/**
 * The mic circle of the voice screen. It beats while listening (state 1), shows a progress spinner
 * while recognising (state 2) and is still when idle (state 0).
 */
class BeatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val micView: ImageView = ImageView(context).apply { id = R.id.voice_ui_ic_mic }
    val progressView: View = ProgressBar(context).apply { visibility = View.GONE }
    var animatorSet: AnimatorSet? = null
    var startAnimator: Animator? = null
    var beatAnimator: ValueAnimator? = null
    var endAnimator: Animator? = null
    var running = false
    var state = 0
        private set
    private var holder: BeatingViewHolder? = null

    init {
        setWillNotDraw(false)
        addView(micView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun setConfig(config: VoiceConfig) {
        val current = holder
        if (current == null) holder = BeatingViewHolder(this, config) else current.mConfig = config
        holder!!.paint.color = config.micColor
        invalidate()
    }

    fun resetViews() {
        state = 0
        holder?.animator?.cancel()
        micView.scaleX = 1f
        micView.scaleY = 1f
        invalidate()
    }

    /** Pulses the mic once to hint that it can be tapped. */
    fun startHintAnimation() {
        val holder = holder ?: return
        val pulse = ValueAnimator.ofFloat(1f, 1.2f, 1f).setDuration(600L)
        pulse.addUpdateListener(BeatingViewUpdateListener(this))
        pulse.addListener(ClearAnimatorOnEnd(holder))
        startAnimator = pulse
        pulse.start()
    }

    /** Starts beating from idle, as the screen's posted task does. */
    fun startBeating() {
        running = true
        setState(0)
        setState(1)
    }

    fun setState(newState: Int) {
        state = newState
        val holder = holder
        when (newState) {
            1 -> {
                progressView.visibility = View.GONE
                micView.visibility = View.VISIBLE
                if (holder != null && running && holder.animator == null) {
                    val beat = ValueAnimator.ofFloat(0f, 1f, 0f).setDuration(800L)
                    beat.repeatCount = ValueAnimator.INFINITE
                    beat.addUpdateListener(BeatingViewUpdateListener(this))
                    beat.addListener(ClearAnimatorOnEnd(holder))
                    holder.animator = beat
                    beatAnimator = beat
                    beat.start()
                }
            }
            2 -> {
                holder?.animator?.cancel()
                micView.visibility = View.GONE
                progressView.visibility = View.VISIBLE
            }
            else -> {
                holder?.animator?.cancel()
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val holder = holder ?: return
        val beat = (beatAnimator?.animatedValue as? Float) ?: 0f
        val radius = holder.radius * (1f + (if (state == 1) beat * 0.3f else 0f))
        canvas.drawCircle(width / 2f, height / 2f, radius, holder.paint)
    }
}
