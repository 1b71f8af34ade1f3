/*
 * Builds the host for a video ad inside a given FrameLayout. Each call adds a vertical
 * LinearLayout to the parent. It then launches a coroutine in scope that collects the controller's
 * state for as long as the scope is active. Each emission replaces the layout's child with the
 * loaded player view and resizes the parent. The collector is launched before releasePlayers and
 * load, so each call leaves one more layout and one more collector running.
 */
package app.iccard.ui

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.VideoAdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdLayoutInitializer(
    private val context: Context,
    private val scope: CoroutineScope,
    private val adLoader: VideoAdController,
    private val adData: NativeAdData,
) : Function1<FrameLayout, Unit> {
    override fun invoke(parentLayout: FrameLayout) {
        val layout =
            LinearLayout(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT,
                    )
                orientation = LinearLayout.VERTICAL
            }
        parentLayout.addView(layout)
        scope.launch {
            adLoader.state.collect { state ->
                layout.removeAllViews()
                when (state) {
                    is VideoAdController.LoadedState ->
                        state.playerView?.let { layout.addView(it) }

                    else -> Unit
                }
                // No state yet (loading) keeps the current parent size. Unavailable shrinks it to
                // wrap content. A loaded ad fills the parent.
                when (state) {
                    null -> Unit

                    VideoAdController.Unavailable,
                    -> parentLayout.updateLayoutParams {
                        height = WRAP_CONTENT
                        width = WRAP_CONTENT
                    }

                    is VideoAdController.LoadedState ->
                        parentLayout.updateLayoutParams {
                            height = MATCH_PARENT
                            width = MATCH_PARENT
                        }
                }
            }
        }
        // Old players are released before loading adData, so the new load starts without them.
        adLoader.releasePlayers()
        adLoader.load(adData)
    }
}
