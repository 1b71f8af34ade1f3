/*
 * Acts on an untyped target by kind: 0 builds a TimetableBusstop service, 1 hides the history
 * delete confirm dialog, 2 cancels the call held in an ObjectRef, and any other value, negative
 * included, builds a Kousyou service.
 */
package app.timetable

import app.api.client.ServiceFactory
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.api.Kousyou
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableBusstop
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity
import kotlin.jvm.internal.Ref

class BusstopAction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as TimetableBusstop).createService(TimetableBusstop.TimetableBusstopService::class.java, baseUrl = "")
            // This only dismisses the dialog; unlike ActivityAction, it starts no deletion.
            1 -> {
                val uiState = (target as HistoryEditActivity).viewModel.uiState
                uiState.value = uiState.value.copy(showDeleteConfirmDialog = false)
                Unit
            }
            2 -> (target as Ref.ObjectRef<retrofit2.Call<*>>).element.cancel()
            else -> (target as Kousyou).createService(Kousyou.KousyouService::class.java, baseUrl = "")
        }
    }
}
