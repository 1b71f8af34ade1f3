package jp.co.weltalin.android.maps.place.presentation.media.viewer

/** The results the viewer's menu sheet reports to [MediaViewerBottomSheetDelegate]. */
class MediaViewerBottomSheetDialogFragment {
    companion object {
        const val RESULT_SHOW = "result_show"
        const val RESULT_DISMISS = "result_dismiss"
        const val RESULT_REPORT = "result_report"
        const val RESULT_HELP = "result_help"
    }
}
