/*
 * Registers the timetable memo data through MyTimetableRepository, or treats it as an immediate
 * success when the fragment reports the memo unchanged. It then shows a dialog per result and
 * reports a tag to the fragment. NotSynced offers a next/cancel dialog wired to MainUpdateLambda
 * and reports "unupload". Success shows a completion image and reports "done". Error picks among
 * auth, filter-size, over-limit and generic messages, and only the over-limit case reports
 * "uplimit". After any branch it dismisses the given progress dialog and resets and redraws the
 * memo.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.auth.AuthErrorHandler
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog

class SaveDisplayMemoCoroutine(
    private val fragment: TimeTableDetailFragment,
    private val data: TimeTableData,
    private val saveType: Int,
    private val count: Int,
    private val dialog: SafeProgressDialog
) {
    suspend operator fun invoke() {
        // An unchanged memo skips the register call but still shows the completion dialog and
        // reports "done".
        val registerResult = if (fragment.isMemoUnchanged()) {
            // 登録処理を行わずに成功として扱う
            MyTimetableRepository.RegisterResult.Success
        } else {
            MyTimetableRepository().registerTimetable(data)
        }

        when (registerResult) {
            is MyTimetableRepository.RegisterResult.NotSynced -> {
                DialogHelper.showTwoButtonDialog(
                    fragment.context,
                    ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_needs_to_upload),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                    ResourceTimeUtils.getStringRes(R.string.my_timetable_dialog_next),
                    ResourceTimeUtils.getStringRes(R.string.button_cancel),
                    MainUpdateLambda(fragment),
                    null
                )
                fragment.reportSaveResult("unupload")
            }
            is MyTimetableRepository.RegisterResult.Success -> {
                DialogHelper.showImageDialog(
                    R.drawable.img_cmp_mytime,
                    fragment.context,
                    when (saveType) {
                        1 -> ResourceTimeUtils.getStringRes(R.string.label_timetable_memo_save)
                        2 -> ResourceTimeUtils.formatString(R.string.label_timetable_memo_save_delete, count)
                        else -> ResourceTimeUtils.getStringRes(R.string.label_timetable_memo_save)
                    },
                    ResourceTimeUtils.getStringRes(R.string.complete_msg_regist_title)
                )
                fragment.reportSaveResult("done")
            }
            is MyTimetableRepository.RegisterResult.Error -> {
                val error = registerResult.error
                if (AuthErrorHandler.isAuthError(error)) {
                    AuthErrorHandler.showAuthError(fragment.context, error)
                } else if (error is MyTimetableRepository.FilterSizeOverLimitException) {
                    DialogHelper.showSingleButtonDialog(
                        fragment.context,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_filter_over_limit),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                        ResourceTimeUtils.getStringRes(R.string.button_ok),
                        null
                    )
                } else {
                    // When error is null, cause is null too and the generic create-error dialog is
                    // shown.
                    val cause = error?.cause
                    // The numeric API code is turned into a string and compared with
                    // OVER_LIMIT_MEMO_ERROR.
                    if (cause is ApiFailException && cause.code.toString() == OVER_LIMIT_MEMO_ERROR) {
                        // 登録上限を超えている場合
                        if (fragment.activity != null) {
                            DialogHelper.showTwoButtonDialog(
                                fragment.context,
                                ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_over_limit),
                                ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                                ResourceTimeUtils.getStringRes(R.string.my_timetable_dialog_over_limit_edit),
                                ResourceTimeUtils.getStringRes(R.string.button_cancel),
                                StationAdHolder(fragment),
                                null
                            )
                        }
                        fragment.reportSaveResult("uplimit")
                    } else {
                        // Like the auth and filter-size paths, this generic path reports no result
                        // to the fragment.
                        DialogHelper.showSingleButtonDialog(
                            fragment.context,
                            ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_create_error),
                            ResourceTimeUtils.getStringRes(R.string.err_msg_title_regist),
                            ResourceTimeUtils.getStringRes(R.string.button_ok),
                            null
                        )
                    }
                }
            }
        }
        // This is reached after every branch. Unlike the delete flow, balloonHelper and memoDialog
        // are left unchanged.
        dialog.dismiss()
        fragment.resetMemoState()
        fragment.updateMemoView()
    }

    companion object {
        /**
         * Kept as a String because the comparison above converts the code with toString().
         */
        private const val OVER_LIMIT_MEMO_ERROR = "3410400" // エラーコード
    }
}
