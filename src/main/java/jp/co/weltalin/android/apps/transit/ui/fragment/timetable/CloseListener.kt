package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * エラーダイアログがキャンセルされたときも画面を閉じ、前の画面に戻る。
 */
class CloseListener(private val fragment: Fragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        fragment.parentFragmentManager.popBackStack()
    }
}
