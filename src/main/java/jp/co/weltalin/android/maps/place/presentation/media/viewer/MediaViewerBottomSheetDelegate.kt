/*
 * Turns results from the media viewer's bottom sheet into callbacks for the hosting fragment. The
 * constructor registers a listener on the child fragment manager, bound to the view lifecycle, and
 * onDestroy removes it. When a pick arrives, onResult calls the report or help callback, then runs
 * its dismiss branch.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListInput
import jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog.TextListResult

class MediaViewerBottomSheetDelegate(
    val fragment: BaseMediaViewerFragment,
    val onSheetStateChanged: (Boolean) -> Unit,
    private val onReportSelected: () -> Unit,
    private val onHelpSelected: () -> Unit,
    private val onDismissed: () -> Unit,
): DefaultLifecycleObserver {
    /**
     * Its text is compared with the picked title in onResult, so the sheet's entry must use the
     * same string.
     */
    val reportItem: TextListInput = TextListInput(
        fragment.getString(R.string.common_report),
        R.color.yj_text_primary,
    )
    val helpItem: TextListInput = TextListInput(
        fragment.getString(R.string.service_help_overall),
        R.color.yj_text_primary,
    )
    /**
     * Lets onSheetStateChanged(true) fire once per opening; dismiss resets it.
     */
    var firstShow: Boolean = true
    init {
        // Reading viewLifecycleOwner throws if the fragment has no view yet, so build the delegate
        // after view creation.
        val listener = FragmentResultListener(::onResult)
        fragment.childFragmentManager.setFragmentResultListener(
            "media_viewer_bottom_sheet_request",
            fragment.viewLifecycleOwner,
            listener
        )
    }

    @Suppress("DEPRECATION")
    private fun onResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            // The sheet (BottomDialogRequest) reports the picked entry under this key and then
            // closes. The entry is matched by its text, as the report entry is not always listed.
            "media_viewer_bottom_sheet_request" -> {
                when (result.getParcelable<TextListResult>("result")?.title) {
                    reportItem.text -> onReportSelected()
                    helpItem.text -> onHelpSelected()
                }
                // Runs even when the title is null or unmatched; picking report gives
                // onReportSelected, onSheetStateChanged(false), then onDismissed.
                onResult(MediaViewerBottomSheetDialogFragment.RESULT_DISMISS, result)
            }
            MediaViewerBottomSheetDialogFragment.RESULT_SHOW -> {
                if (firstShow) {
                    onSheetStateChanged(true)
                    firstShow = false
                }
            }
            MediaViewerBottomSheetDialogFragment.RESULT_DISMISS -> {
                firstShow = true
                onSheetStateChanged(false)
                onDismissed()
            }
            MediaViewerBottomSheetDialogFragment.RESULT_REPORT -> {
                onReportSelected()
            }
            MediaViewerBottomSheetDialogFragment.RESULT_HELP -> {
                onHelpSelected()
            }
        }
    }

    /**
     * Runs only if the delegate was added as a lifecycle observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.childFragmentManager.clearFragmentResultListener(
            "media_viewer_bottom_sheet_request"
        )
        super.onDestroy(owner)
    }
}
