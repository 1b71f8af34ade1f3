package app.callanix

import android.view.KeyEvent
import android.view.View
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTabView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import app.navi.detail.ExpTicketFareClickListener

/**
 * 種別に応じてクリック時の処理を振り分けるリスナー.
 *
 * @param target 処理対象(CallaNixActivity または EdgeDetailView)
 * @param tab タブ名、またはクリック時に呼び出すリスナー
 * @param kind 処理の種別
 */
class DetailClickListener(target: KeyEvent.Callback, tab: Any?, val kind: Int) :
    View.OnClickListener {
    // メンバ変数
    private val payload = tab
    private val target = target

    /**
     * kind 0 needs a CallaNixActivity target. Any other kind needs an EdgeDetailView target and
     * an ExpTicketFareClickListener payload, or the casts throw.
     */
    override fun onClick(v: View?) = when (kind) {
        0 -> (target as CallaNixActivity).onTabSelected(
            if (payload is String) {
                CallaNixFareExpTabView.TabType.fromString(payload)
            } else {
                null
            }
        )
        else -> {
            // いずれかのビューが表示されている場合は表示したバルーンを非表示とする
            target as EdgeDetailView
            // binding must be non-null here. The balloon is hidden before the listener runs, and
            // only while either route icon is visible.
            if (target.binding!!.routeIconS0.visibility == View.VISIBLE ||
                target.binding!!.routeIconT0.visibility == View.VISIBLE
            ) {
                // バルーンを非表示にする
                target.balloonHelper?.apply {
                    state = 3

                    if (balloonView.visibility == View.VISIBLE) {
                        balloonView.visibility = View.GONE
                    }
                }
            }

            // リスナー呼び出し
            (payload as ExpTicketFareClickListener).onClick(v)
        }
    }
}
