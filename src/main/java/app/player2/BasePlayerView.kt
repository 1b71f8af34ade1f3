/*
 * Abstract FrameLayout base for player views, built around one AdRequest. Subclasses supply the
 * aspect ratio, listener wiring, view info and playback controls. getDefaultPlayerViewInfoData is
 * the one concrete helper, derived only from the request.
 */
package app.player2

import android.content.Context
import android.widget.FrameLayout
import app.playerdata.AdEventData
import app.playerdata.AdRequest
import listener.StyleListener

abstract class BasePlayerView(
    context: Context,
    val data: AdRequest,
) : FrameLayout(context) {
    init {
        // Makes this layout's drawable state include its children's states, such as pressed or
        // focused.
        setAddStatesFromChildren(true)
    }

    abstract val aspectRatio: AspectRatio

    /**
     * @param viewInfo : The interface for applications that provide information for important event points during Player View
     * */
    abstract fun setOnPlayerViewListener(viewInfo: StyleListener)

    /**
     *@return [AdEventData] : playerViewInfoDataを受け取ります
     */
    abstract val playerViewInfo: AdEventData

    /**
     *@return [AdEventData] : デフォルトのplayerViewInfoを取得します
     */
    fun getDefaultPlayerViewInfoData(): AdEventData {
        // Null name, category and detail become empty strings, and the last two fields are fixed
        // at true and 0.
        return data.run {
            AdEventData(
                id,
                name.orEmpty(),
                category.orEmpty(),
                detail.orEmpty(),
                true,
                0
            )
        }
    }

    abstract fun setPlaybackState(state: Int)
    abstract fun isReady(): Boolean
    abstract fun isPlaying(): Boolean
    abstract fun pause()
    abstract fun resume()
    abstract fun prepare()
    abstract fun reset()
    abstract fun hide()

    interface AspectRatio
}
