package jp.co.weltalin.android.apps.transit.ui.activity

import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.timer.ui2.ActionDialogListener
import jp.co.weltalin.android.apps.transit.DialogCancelListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.exception.ApiFailException

/**
 * メモ削除の失敗を受けて、検索中ダイアログを閉じ、エラーダイアログを出す
 */
class TimetableBundleParser(val activity: MemoEditActivity, val progressDialog: SafeProgressDialog, val owner: MemoEditActivity) {
    fun onError(th: Throwable) {
        progressDialog.dismiss()
        if (th is ApiFailException) {
            MemoEditErrorHandler(owner, progressDialog).showApiError(th)
        } else {
            DialogHelper.showMessageWithCancel(activity, activity.getString(R.string.mypage_search_memo_sort_crash),
                activity.getString(R.string.mypage_cloud_edit_failed_title), ActionDialogListener(activity, 1), DialogCancelListener(activity, 1))
        }
    }
}
