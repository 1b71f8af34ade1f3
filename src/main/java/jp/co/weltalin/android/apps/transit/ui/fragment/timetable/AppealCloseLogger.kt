/*
 * Sends a log event when the appeal dialog is closed. It runs as a no-argument function and logs
 * through the memo list fragment's custom logger.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

/**
 * アピールダイアログを閉じた際のログ送信
 *
 * @property fragment 画面フラグメント
 * @property appealType 表示中のアピール種別
 * @property maxCount 上限件数
 */
class AppealCloseLogger(
    private val fragment: TimeTableTabFragment,
    private val appealType: TimeTableMemoAppealType,
    private val maxCount: Int
): () -> Unit {

    override fun invoke() {
        fragment.pagerAdapter?.memoListFragment?.apply {
            // type is "over" for a HasLocalDBAndCloudOverLimit whose count is above maxCount (e.g.
            // count 12 with maxCount 10) and for any NoLocalOverLimit; otherwise it is "within".
            // Nothing is logged when the pager adapter or the memo list fragment is null.
            customLogger.logEvent("", hashMapOf(
                "type" to if ((appealType is TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit && appealType.count > maxCount)
                    || appealType is TimeTableMemoAppealType.NoLocalOverLimit) "over"
                else "within",
                "link" to "close",
                "action" to "click"
            ))
        }
    }
}
