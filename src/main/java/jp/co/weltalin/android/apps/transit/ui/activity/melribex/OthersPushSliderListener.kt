/*
 * Implements SliderView.SliderListener so that any slider change calls setPushEnabled(true) on the
 * owning OthersPushMelribexActivity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView

/**
 * スライダー変更のリスナークラス
 *
 * @param activity 親のActivity
 */
class OthersPushSliderListener(private val activity: OthersPushMelribexActivity) : SliderView.SliderListener {

    override fun onSliderChanged() {
        activity.setPushEnabled(true)
    }
}
