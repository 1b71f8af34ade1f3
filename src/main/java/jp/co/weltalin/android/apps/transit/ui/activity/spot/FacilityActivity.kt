package jp.co.weltalin.android.apps.transit.ui.activity.spot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.compose.screen.FacilityScreen
import app.facility.GeneratedFacilityActivity
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel

/**
 * 駅の設備の画面。駅情報の「設備」から key_facility（設備の JSON の一覧）と key_station_data（駅の JSON）を
 * 受け取って開かれ、FacilityScreen を表示する。戻るで閉じる。
 */
class FacilityActivity : GeneratedFacilityActivity(PageViewParam.detailSpotStfaci) {

    /** The app's view model factory builds it from the intent's extras. */
    private val viewModel: StationInfoViewModel by viewModels()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent { FacilityScreen(onBackClick = ::finish, viewModel = viewModel) }
    }
}
