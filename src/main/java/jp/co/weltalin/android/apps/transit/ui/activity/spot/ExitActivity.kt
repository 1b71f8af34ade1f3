package jp.co.weltalin.android.apps.transit.ui.activity.spot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.compose.screen.FacilityContent
import app.iccard.dialog.showTopAppBar
import app.mimelia.PageViewParam
import com.google.gson.JsonSyntaxException
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ExitData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.SessionTrackingActivity
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import station.model.FacilityInfo
import station.model.StationInfo
import station.model.StationSearchResult

/**
 * 駅の出口の画面。駅情報の「出口」から key_exit（出口の JSON の一覧）と key_station_data（駅の JSON）を
 * 受け取って開かれ、駅名と出口ごとの案内を設備の画面と同じ形で表示する。戻るで閉じる。
 */
class ExitActivity : SessionTrackingActivity(PageViewParam.detailSpotStexit) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiState = exitResult()
        setContent {
            Scaffold(
                topBar = {
                    showTopAppBar(title = stringResource(id = R.string.stationinfo_exit_title), onNavigate = ::finish)
                },
                containerColor = colorResource(id = R.color.v1_surface_primary),
            ) { padding ->
                FacilityContent(modifier = Modifier.padding(padding).fillMaxWidth(), uiState = uiState)
            }
        }
    }

    /** 駅の JSON が読めないときは Failure（一覧は出さない）。読めない出口は飛ばす. */
    private fun exitResult(): StationSearchResult {
        val station = try {
            intent.getStringExtra("key_station_data")?.let { GsonProvider.gson.fromJson(it, StationData::class.java) }
        } catch (e: JsonSyntaxException) {
            null
        } ?: return StationSearchResult.Failure
        val exits = ArrayList<FacilityInfo>()
        intent.getStringArrayListExtra("key_exit").orEmpty().forEach {
            val exit = try {
                GsonProvider.gson.fromJson(it, ExitData::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            exit?.run { exits.add(FacilityInfo(name = name, _guidance = guidance)) }
        }
        val name = station.name
        val kana = station.kananame
        return StationSearchResult.Success(
            facilityList = exits,
            stationInfo = if (name != null && kana != null) StationInfo(name = name, kana = kana) else null
        )
    }
}
