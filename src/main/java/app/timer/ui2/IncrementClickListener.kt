package app.timer.ui2

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.transit.list.LocoClipAdapter
import app.model.StringIntHolder
import de.greenrobot.event.EventBus as EventDispatcher

/**
 * クリックイベント処理をカプセル化して呼び起こす
 *
 * @param target クリックイベント時の処理を実行するインスタンス
 * @param type クリックイベント時の処理ごとに異なる引数
 */
class IncrementClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    /**
     * Type 0 moves forward, type 1 opens the detail URL, and any other type posts a spot event.
     */
    override fun onClick(v: View?) {
        when (type) {
            // 次の項目へ移動する
            0 -> {
                ((target as SkinHostActivity).countdown)?.run {
                    // moveTo receives currentIndex + 1 unchecked, e.g. the last index plus
                    // one.
                    moveTo(currentIndex + 1)
                }
            }
            // 詳細URLをブラウザで開く
            1 -> {
                val feature = (target as SpotDetailFragment).mFeature
                feature.run {
                    // The URL exists only when transitSearchInfo and property are both non-null.
                    // Otherwise the click does nothing.
                    val url = transitSearchInfo?.run {
                        property?.run {
                            detailUrl
                        }
                    }
                    url?.let {
                        DateUtils.openBrowser(
                            target.activity,
                            it,
                            ResourceTimeUtils.getStringRes(R.string.ybrowser_frtag)
                        )
                    }
                }
            }
            // スポット項目のタップをイベントで通知する
            else -> {
                StringIntHolder().run {
                    // The clicked view's tag must be a LocoClipAdapter.LocoClipViewHolder, and a null view
                    // or other tag throws. label carries the gid and startIndex carries the
                    // adapter mode.
                    label = (v?.tag as LocoClipAdapter.LocoClipViewHolder).gid
                    startIndex = (target as LocoClipAdapter).mode
                    EventDispatcher.getDefault().post(this)
                }
            }
        }
    }
}
