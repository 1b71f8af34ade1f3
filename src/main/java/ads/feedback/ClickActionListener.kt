/*
 * Click listener that dispatches on kind to one of four actions: 0 forwards the overlay view's
 * message to its callback, 1 logs a click and opens the map screen with the station fragment's
 * data, 2 delegates to ConfirmSilopFragment.presetPinCodeButton, and any other value toggles the
 * fullscreen ad controller's panel. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException.
 */
package ads.feedback

import android.content.Intent
import android.view.View
import app.ui.FullscreenAdController
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.silop.debug.view.ConfirmSilopFragment

class ClickActionListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * 種別に応じたクリック処理を実行
     *
     * @param v クリックイベント対象
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val overlayView = target as YJIIconOverlayView
                // The safe call means nothing happens when no message callback is set.
                overlayView.messageCallback?.onMessage(overlayView.message)
            }
            1 -> {
                val fragment = target as StationInfoFragment
                fragment.sendClickLog("info", "img", "0")
                val intent = Intent(fragment.activity, MapDisplayActivity::class.java)
                intent.putExtra(ResourceTimeUtils.getString(R.string.key_station), fragment.stationData)
                fragment.startActivity(intent)
            }
            2 -> ConfirmSilopFragment.presetPinCodeButton(target as ConfirmSilopFragment, v)
            else -> {
                val controller = target as FullscreenAdController
                // A click toggles the panel: a visible panel is hidden, otherwise it is prepared
                // and then shown.
                if (controller.panelView.visibility == View.VISIBLE) {
                    controller.hidePanel()
                } else {
                    if (controller.panelView != null) {
                        controller.preparePanel()
                    }
                    controller.showPanel()
                }
            }
        }
    }
}
