package app.timer.ui2

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import app.banner.BaseFragment

/**
 * クリックイベント処理をカプセル化して呼び起こす
 *
 * @param type クリックイベント時の処理ごとに異なる引数
 * @param target クリックイベント時の処理を実行するフラグメント
 */
class DecrementClickListener(
    val type: Int,
    val target: BaseFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // 前の項目へ移動する
            0 -> {
                ((target as SkinHostActivity).countdown)?.run {
                    // At index 0 moveTo receives -1, because nothing is checked here. A null
                    // countdown makes the click do nothing.
                    moveTo(currentIndex - 1)
                }
            }
            // レビュー画面の表示
            else -> {
                val url = String.format(
                    "https://map.weltalin.co.jp/v2/place/%s/review",
                    (target as SpotDetailFragment).mFeature.gid
                )
                // When the fragment has no activity, the URL is not opened.
                target.activity?.let { activity ->
                    DateUtils.openUrl(activity, url, null)
                }
            }
        }
    }
}
