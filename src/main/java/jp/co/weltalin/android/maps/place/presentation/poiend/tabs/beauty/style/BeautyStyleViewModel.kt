package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style

import adapter.Item
import adapter.ItemAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.launch

/** Sets the list's rows, as [ItemAdapter.submitItems]. */
internal fun ItemAdapter.update(items: List<Item>) = submitItems(items)

/**
 * The style tab's state: the place [poiId]'s styles from the place API that match the chosen filters, [PAGE_SIZE] a
 * page, as rows ([resultLiveData]: the style cards, or a row saying none match), and the filter chips
 * ([filterState]) with what each has chosen.
 */
class BeautyStyleViewModel(private val poiId: String, private val repository: PoiEndRepository) : ViewModel() {

    /** The tab's page log: its screen name and whether it is sent, and the sender of the place screen's log data. */
    class LogState {
        class Sender {
            var screen: String? = null

            var logData: PoiEndLogData? = null
                private set

            fun send(logData: PoiEndLogData) {
                this.logData = logData
            }
        }

        val sender = Sender()

        val logScreen = "style_lst"

        var screen: String? = null

        var isEnabled = true
    }

    val logState = LogState()

    /** Whether the place shows the filter row (a hair salon). */
    var filterVisible = false

    private val selections = BeautyStyleFilterType.values().associateWith { emptySet<Int>() }.toMutableMap()

    val filterState = MutableLiveData<List<Item>>(chips())

    val resultLiveData = MutableLiveData<List<Item>>()

    private var styles: List<BeautyStyleResponse.StyleItem> = emptyList()

    private var nextPage: Int? = null

    private var query = 0

    private var isLoading = false

    /** The options chosen at [selectedIndexes] of the filter [filterType]; the styles are read again. */
    fun onSelectedFilter(filterType: BeautyStyleFilterType, selectedIndexes: Set<Int>) {
        selections[filterType] = selectedIndexes
        query++
        nextPage = null
        filterState.value = chips()
        viewModelScope.launch { fetchByCoroutine() }
    }

    /** Reads the first page of the styles that match the filters. */
    suspend fun fetchByCoroutine() = fetch(FIRST_PAGE)

    /** Reads the next page, if there is one and none is being read. */
    fun loadNext() {
        val page = nextPage ?: return
        if (!isLoading) viewModelScope.launch { fetch(page) }
    }

    private suspend fun fetch(page: Int) {
        val fetchedQuery = query
        isLoading = true
        val response = try {
            repository.getStyles(
                poiId,
                BeautyStyleFilterType.HAIR_TYPE.queryValues(selections.getValue(BeautyStyleFilterType.HAIR_TYPE)),
                BeautyStyleFilterType.GENDER.queryValues(selections.getValue(BeautyStyleFilterType.GENDER)),
                BeautyStyleFilterType.HAIR_LENGTH.queryValues(selections.getValue(BeautyStyleFilterType.HAIR_LENGTH)),
                BeautyStyleFilterType.AGE.queryValues(selections.getValue(BeautyStyleFilterType.AGE)),
                page,
                PAGE_SIZE
            )
        } catch (e: PlaceApiError) {
            // A failed read leaves the rows shown as they are.
            return
        } finally {
            isLoading = false
        }
        if (fetchedQuery != query) return
        styles = (if (page == FIRST_PAGE) emptyList() else styles) + response.items
        nextPage = if (response.pageInfo.hasNextPage) page + 1 else null
        resultLiveData.value = if (styles.isEmpty()) listOf(StyleEmptyItem()) else styles.map { StyleCardItem(it, poiId) }
    }

    private fun chips(): List<Item> = BeautyStyleFilterType.values().map { StyleFilterItem(it, selections.getValue(it)) }

    class BeautyStyleViewModelFactory(private val poiId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BeautyStyleViewModel(poiId, PoiEndRepository()) as T
    }

    companion object {
        const val FIRST_PAGE = 1

        const val PAGE_SIZE = 20
    }
}
