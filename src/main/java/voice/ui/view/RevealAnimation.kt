package voice.ui.view

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

/**
 * Starts the layout's reveal from the given point once it runs.
 *
 * @internal
 */
class RevealAnimation(private val layout: RevealAnimationLayout, private val x: Float, private val y: Float) : Runnable {
    override fun run() {
        layout.centerX = x
        layout.centerY = y
        layout.startReveal(true, null)
    }
}
