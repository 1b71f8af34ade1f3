package voice.ui.view

import android.animation.ValueAnimator
import android.graphics.Paint
import android.widget.ImageView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView

/**
 * Encapsulates the state used to draw and animate beats in the view
 *
 * @internal
 */
internal class BeatingViewHolder(val beatingView: BeatingView, var mConfig: VoiceConfig) {
    /**
     * Looked up once at construction, so the mic icon must already be inside beatingView.
     */
    val icon = beatingView.findViewById<ImageView>(R.id.voice_ui_ic_mic)
    val paint = Paint()
    /**
     * Null when no animator is held. The end listeners read it and clear it.
     */
    var animator: ValueAnimator? = null
    /**
     * getDimension returns pixels.
     */
    val radius = beatingView.context.resources.getDimension(R.dimen.voice_ui_icon_radius)
}
