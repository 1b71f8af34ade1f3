/*
 * Runs one of two deferred UI steps picked by type. Type 0 attaches a SearchResultScrollListener
 * to the NaviFragment content container as a global-layout listener; any other type starts the
 * reveal on a RevealAnimationLayout.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

/**
 * 乗換案内結果一覧画面のレイアウト補正を遅延させます。<br></br>
 * リビールアニメーションを遅延実行します。<br></br>
 */
class DeferredLayoutRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // 乗換案内結果一覧画面のレイアウト補正を遅延処理を行います。
                val fragment = target as NaviFragment
                // binding!! throws if the fragment's binding is already null when this runs.
                fragment.binding!!.contentContainer.viewTreeObserver.addOnGlobalLayoutListener(SearchResultScrollListener(fragment))
            }
            else -> {
                // リビールアニメーションを遅延実行します。
                (target as RevealAnimationLayout).startReveal(true, null)
            }
        }
    }

}
