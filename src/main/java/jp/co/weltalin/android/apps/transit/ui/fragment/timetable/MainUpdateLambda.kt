package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface

/** The next button of the timetable detail's "memos need uploading" dialog: opens the upload for the memo being saved. */
class MainUpdateLambda(private val fragment: TimeTableDetailFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TimeTableDetailFragment.onDialogButtonClick(fragment, true)
    }
}
