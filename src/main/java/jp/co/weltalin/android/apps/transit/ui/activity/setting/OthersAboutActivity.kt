package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import app.about.ui.AboutScreen

/**
 * このアプリについての画面。設定画面から開かれ、AboutScreen を表示する。戻るで閉じる。
 */
class OthersAboutActivity : OthersAboutActivityBase() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent { AboutScreen(onBack = ::finish) }
    }
}
