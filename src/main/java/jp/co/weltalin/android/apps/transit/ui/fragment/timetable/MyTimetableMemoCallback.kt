/*
 * One callback class serves two unrelated jobs, picked by kind. Kind 0 logs a cloud module view
 * for the memo list fragment. Any other kind hands a serializer and a corruption exception to a
 * Firebase sessions helper and returns its result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.ads.measurement.ScreenLogger

internal class MyTimetableMemoCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The casts fix what each kind needs: kind 0 needs a TimeTableMemoListFragment target, other
     * kinds a SessionDataSerializer target and a CorruptionException argument, and a mismatch
     * throws ClassCastException. Kind 0 returns Unit on every path.
     */
    override fun invoke(p1: Any?): Any? =
        if (kind == 0) {
            // Logs the cloud module view for a logged-in user whose memo list is not empty
            if (p1 != null) {
                val memoListFragment: TimeTableMemoListFragment = (target as TimeTableMemoListFragment)
                val memoState = memoListFragment.myTimetableViewModel.memoStateFlow.value
                // Nothing is logged while syncing; the single module carries the memo state's type
                // name at position 0.
                if (!memoListFragment.isSyncing && YJLoginUtil.isLoggedIn() && memoState !is MyTimetableViewModel.MemoState.Empty) {
                    val list = CustomLogList<CustomLogMap>()
                    val logger = memoListFragment.customLogger
                    ScreenLogger.addLinkModules(
                        "cloud",
                        arrayOf(memoState.typeName),
                        intArrayOf(0),
                        null,
                        list
                    )
                    logger.logView(null, list)
                }
                Unit
            } else {
                Unit
            }
        } else {
            FirebaseSessionsComponent.MainModule.Companion.a(
                target as SessionDataSerializer,
                p1 as CorruptionException
            )
        }
}
