package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * エラーダイアログの閉じるボタンで画面を閉じ、前の画面に戻る。
 */
class CancelListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.parentFragmentManager.popBackStack()
    }
}
