package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.HolidayResponse
import state.ResourceState

/** The date picker's holidays from the place server ([holidayState]). */
class CalendarViewModel(private val repository: PoiEndRepository = PoiEndRepository()) : ViewModel() {

    val holidayState = MutableLiveData<ResourceState<List<HolidayResponse.Item>>>()

    /** Loads the holidays from [from] to [to] (days as "yyyyMMdd"). */
    @Suppress("FunctionName")
    suspend fun HolidayFetch(from: String, to: String) {
        holidayState.value = ResourceState.Loading
        holidayState.value = try {
            ResourceState.Success(repository.getHolidays(from, to).items)
        } catch (e: PlaceApiError) {
            ResourceState.Error(e)
        }
    }
}
