/*
 * Click listener whose type selects the action. Any type other than 0 refreshes a YWMapBaseView
 * viewport. Type 0 calls prepareDetailScroll on a SearchResultDetailFragment and then reads
 * edgeDetailCreator's views twice. If the second-to-last view is an EdgeDetailView, its walk-route
 * arrow is animated in and wired to an AlarmClickListener. If the third-to-last view is an
 * EdgeHeaderBaseView, its top becomes the offset the scroll view smoothly scrolls to.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderBaseView
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import app.alarm.AlarmClickListener

/**
 * 乗換案内詳細画面で経路の終盤までスクロールするクリックリスナーです。<br></br>
 * 地図ビューのクリックリスナーです。<br></br>
 */
class DetailScrollClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as SearchResultDetailFragment

                fragment.prepareDetailScroll()

                /*
                 * 末尾から2番目の経路ビューが詳細ビューなら、徒歩ルートのボタンを表示します。
                 */
                val routeViews = fragment.edgeDetailCreator!!.allViews
                // With five views, index 3 is checked here and index 2 in the header lookup below.
                if (routeViews.size >= 2) {
                    val viewNaviRoute = routeViews[routeViews.size - 2]
                    if (viewNaviRoute is EdgeDetailView) {
                        val walkRouteView = viewNaviRoute.binding!!.walkRouteView
                        val walkRouteBinding = walkRouteView.mBinding
                        val button = walkRouteBinding.arrowIcon
                        button.visibility = View.VISIBLE
                        // The button starts 20dp below its place, which is 60px at density 3.0,
                        // and slides up over 200 ms while its alpha goes to 1.
                        button.translationY = 20.0f * button.context.resources.displayMetrics.density
                        button.animate().translationY(0.0f).alpha(1.0f).setDuration(200L)
                        walkRouteBinding.arrowIcon.setOnClickListener(AlarmClickListener(walkRouteView, 2))
                    }
                }

                var yFrom = 0

                /*
                 * 末尾から3番目の経路ビューがヘッダビューなら、そのY座標を取得します。
                 */
                val headerViews = fragment.edgeDetailCreator!!.allViews
                if (headerViews.size >= 3) {
                    val viewNaviRoute = headerViews[headerViews.size - 3]
                    if (viewNaviRoute is EdgeHeaderBaseView) {
                        yFrom = viewNaviRoute.top
                    }
                }

                /*
                 * スクロールを実行します。
                 */
                if (yFrom != 0) {
                    // A header whose top is 0, or fewer than three views, leaves yFrom at 0, so no
                    // scroll happens.
                    val scrollView = fragment.binding!!.scrollView
                    scrollView.smoothScrollTo(0, yFrom)
                }

            }
            else -> {
                // 地図ビューのクリックを実行します。
                val mapView = target as YWMapBaseView
                mapView.updateViewport(true)
            }
        }
    }

}
