package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.maps.place.domain.model.place.DataSourceType
import state.LoadState

/** The overview tab's station section: the station data as it loads, with the source it came from. */
class OverviewContent(val stationData: LoadState<StationData>) {
    class StationData(val dataSource: DataSourceType)
}

/** The overview tab's state that the place screen follows: its station section ([transportedStation]). */
class OverviewViewModel : ViewModel() {
    val transportedStation = MutableLiveData<OverviewContent>()
}
