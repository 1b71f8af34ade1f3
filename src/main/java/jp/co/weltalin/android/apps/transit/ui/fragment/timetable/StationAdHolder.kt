package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import android.content.Intent
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity

/** The edit button of the timetable detail's "too many memos" dialog: opens the memo clean-up, to remove one memo. */
class StationAdHolder(private val fragment: TimeTableDetailFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = fragment.activity ?: return
        fragment.startActivity(
            Intent(activity, MemoEditActivity::class.java).apply {
                putExtra("MEMO_TYPE", 4)
                putExtra("DELETE_NUM", 1)
            }
        )
    }
}
