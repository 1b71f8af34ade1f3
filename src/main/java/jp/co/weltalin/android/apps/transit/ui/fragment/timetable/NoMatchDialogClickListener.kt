package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.DialogInterface

/**
 * 時刻表なしダイアログの OK ボタン。ダイアログをキャンセルし、キャンセル時の処理(前の画面に戻る)に任せる。
 */
class NoMatchDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
