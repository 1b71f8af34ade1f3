/*
 * Stores the log-store switch position in the app's private preferences whenever it changes.
 */
package voice.ui.view

import android.content.Context
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity

/**
 * ログ保存設定の切り替えを保存するイベントリスナ
 */
internal class LogStoreCheckListener(private val activity: FragmentActivity) :
        CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The value goes under LOG_STORE; apply() writes in the background, so the call returns
        // before the write reaches disk.
        val shared = activity.getSharedPreferences("pref_voice_ui", Context.MODE_PRIVATE)
        shared.edit()
                .putBoolean("LOG_STORE", isChecked)
                .apply()
    }
}
