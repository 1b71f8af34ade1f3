package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * 自宅・会社・その他の住所の設定画面。設定画面と検索ウィジェットから開かれる。住所ごとの行
 * (SettingAddressView) がそれぞれ登録と削除を行う。
 */
class SettingAddressActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_address)
    }
}
