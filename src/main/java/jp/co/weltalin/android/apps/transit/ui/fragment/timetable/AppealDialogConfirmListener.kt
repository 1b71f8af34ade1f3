/*
 * Handles the appeal dialog's confirm button by launching the memo list fragment's
 * ShowPastDateAlertJob, which receives onConfirm.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * アピールダイアログ確定リスナー
 */
class AppealDialogConfirmListener(
    private val fragment: TimeTableMemoListFragment,
    private val onConfirm: () -> Unit
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The launch is skipped when the fragment has no view, because viewLifecycleOwner can only
        // be read while a view exists.
        fragment.view?.let {
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = TimeTableMemoListFragment.ShowPastDateAlertJob(fragment, onConfirm)
            )
        }
    }
}
