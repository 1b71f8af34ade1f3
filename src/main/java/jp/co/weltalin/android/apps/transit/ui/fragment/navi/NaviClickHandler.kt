/*
 * Handles a click according to kind. Kind 0 starts voice search on a NaviSearchFragment, kind 1
 * opens station selection on a NaviFragment, and any other kind removes the callout from a
 * MapMarkerController.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.util.MicrophonePermissionUtil
import app.indoor.map.MapMarkerController

class NaviClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Voice search starts only when record-audio permission is granted and the
                // recognizer's isAvailable returns false.
                if (MicrophonePermissionUtil.checkRecordAudioPermission((target as NaviSearchFragment).activity) &&
                    !target.voiceSearchManager.voiceScreen.recognizer.isAvailable()) {
                    target.voiceSearchManager.startVoiceSearch(target.viewBinding.voiceInputView)
                }
            }

            1 -> {
                (target as NaviFragment).openStationSelection()
            }

            else -> {
                (target as MapMarkerController).removeCallout()
            }
        }
    }
}
