/*
 * Runs one of three jobs chosen by the integer type, casting target and data to what that job
 * needs. Type 0 links a SpotTopFragment's tabs to a pager, sets tab icons and posts selection of
 * the saved tab. Type 1 passes a LocationTrainData result to a LocationTrainManager's callback,
 * restarts its timer when the update frequency changes and rebuilds its entityKey. Any other type
 * downloads a bitmap with ImageDownload and completes a TaskCompletionSource.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import databinding.SpotTopBinding
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager

class SpotRunnable(type: Int, target: Any, data: Any) : Runnable {
    private val target = target
    private val type = type
    private val data = data

    override fun run() {
        when (type) {
            0 -> {
                val f = target as SpotTopFragment
                val tab = f.binding?.tabs
                // The pager comes from the passed binding, not from the fragment's own binding.
                if (tab != null) {
                    val binding = data as SpotTopBinding
                    tab.setupWithViewPager(binding.pager)
                }
                // Tab icons are set even when tabs is null.
                f.setupTabIcons()

                val tabView = f.binding?.tabs?.getTabAt(f.selectedTab)
                f.resumed = false
                if (tabView != null) {
                    val handler = Handler(Looper.getMainLooper())
                    // Posted to the main looper with a 1 ms delay, so the selection runs after the
                    // current message finishes the tab setup above.
                    handler.postDelayed(TabSelectRunnable(tabView, false, f), 1)
                }
            }

            1 -> {
                val reqManager = target as LocationTrainManager
                val listener = reqManager.callback
                // With no callback the data is dropped: neither the timer nor entityKey changes.
                if (listener != null) {
                    // onUpdate fires before location is checked, so it runs even when
                    // data.location is null.
                    listener.onUpdate()

                    val data = data as LocationTrainData
                    val location = data.location
                    if (location != null) {
                        // 更新頻度に変化が有るならタイマーを再設定
                        val newFrequency = location.header.updateFrequencySec
                        // The old timer is stopped before the restart so only one runs, and
                        // startTimer gets the new frequency.
                        if (newFrequency != reqManager.updateFrequencySec) {
                            reqManager.updateFrequencySec = newFrequency
                            reqManager.stopTimer()
                            reqManager.startTimer(reqManager.updateFrequencySec, reqManager.requestParam)
                        }

                        // EntityKey 更新
                        reqManager.entityKey =
                                data.location?.entities?.mapNotNull {
                                    it.corporationId
                                }?.filter {
                                    it.isNotEmpty()
                                }?.let {
                                    when (reqManager.type) {
                                        LocationTrainManager.Type.RouteDetail -> it
                                        LocationTrainManager.Type.TimeTable,
                                        LocationTrainManager.Type.TimeTableStationList,
                                        LocationTrainManager.Type.DiaAdjust -> it.distinct()
                                    }
                                }?.joinToString(",") ?: ""

                        listener.onLocationUpdated(data)
                    }
                }
            }

            else -> {
                val f = target as ImageDownload
                val tcs = data as TaskCompletionSource<Bitmap>
                try {
                    tcs.setResult(f.blockingDownload())
                } catch (e: Exception) {
                    // A failed download completes the task with the exception, so waiting callers
                    // see a failure instead of waiting forever.
                    tcs.setException(e)
                }
            }
        }
    }
}
