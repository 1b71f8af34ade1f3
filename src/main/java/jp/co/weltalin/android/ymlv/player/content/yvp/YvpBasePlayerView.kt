/*
 * Defines the contract that player views share: back and scaling buttons, thumbnail, play time,
 * click routing, duration text and a status manager, plus a duration counter that subclasses read.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager

internal abstract class YvpBasePlayerView : RelativeLayout {
    abstract fun getScalingButton(): View
    abstract fun getBackButton(): View
    /**
     * Starts at 0; YvpMainPlayerView subtracts elapsed time from it, so it should be set before
     * play-time updates arrive.
     */
    var playerDuration: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun setThumbnail(thumbnail: Bitmap)

    abstract fun setPlayTime(playTime: Long)

    abstract fun setClickListener(listener: OnClickListener?)

    abstract fun setDurationFromVideoData(duration: String?)

    abstract fun setStatusManager(statusManager: StatusManager)
}
