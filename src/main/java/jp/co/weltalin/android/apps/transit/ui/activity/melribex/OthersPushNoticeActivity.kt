package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Notes on operation-info push notifications, opened from the push settings screens.
 */
class OthersPushNoticeActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_push_notice)
        setTitle(getString(R.string.push_notice_title))
    }
}
