/*
 * Handles a press of the appeal dialog's sync button. It starts ShowMemoAppealDialogCoroutine in
 * the tab fragment's view lifecycle scope and then logs the click with the appeal's type and link.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * アピールダイアログの同期ボタン押下処理
 *
 * @property fragment 画面フラグメント
 * @property appealType 表示中のアピール種別
 */
class AppealShownLogger(
    private val fragment: TimeTableTabFragment,
    private val appealType: TimeTableMemoAppealType,
    private val syncRequested: Boolean,
    private val src: Int
): () -> Unit {

    override fun invoke() {
        ShowMemoAppealDialogCoroutine(
            syncRequested,
            fragment,
            appealType,
            src
        ).apply {
            // launch returns without waiting for the coroutine, so the log event below is sent
            // whatever the coroutine does.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = this)
        }
        fragment.pagerAdapter?.memoListFragment?.apply {
            // type is "over" for a HasLocalDBAndCloudOverLimit whose count exceeds src, or for any
            // NoLocalOverLimit. link is "organize" for either over-limit type, even when type is
            // "within", and "sync" for every other type.
            customLogger.logEvent("", hashMapOf(
                "type" to if ((appealType is TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit && appealType.count > src)
                    || appealType is TimeTableMemoAppealType.NoLocalOverLimit) "over"
                else "within",
                "link" to if (appealType is TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit
                    || appealType is TimeTableMemoAppealType.NoLocalOverLimit) "organize"
                else "sync",
                "action" to "click"
            ))
        }
    }
}
