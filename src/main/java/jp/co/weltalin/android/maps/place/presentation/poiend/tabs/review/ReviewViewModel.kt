package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.review

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import jp.co.weltalin.android.maps.place.domain.model.ReviewCardSortOption
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lc.LogScreenNames

/** The review tab's reviews, the next page to read ([hasNextPage]) and why the last read failed ([errorCase]). */
class ReviewState(
    val reviews: List<PlaceReviewsResponse.Item>,
    val hasNextPage: Boolean,
    val errorCase: ErrorCase?
)

/** The listener of the review tab's cards (the cards in this build report nothing to it). */
class ReviewListener

/** The review tab's listener of its cards. */
internal val PoiEndReviewTabFragment.reviewListener: ReviewListener
    get() = ReviewListener()

/**
 * The review tab's state: the place [placeId]'s reviews from the place API, [PAGE_SIZE] at a time in the chosen
 * order, as [reviewLiveData], and the photos of those reviews as [mediaLiveData].
 */
class ReviewViewModel(private val placeId: String, private val repository: PoiEndRepository) : ViewModel() {

    /** The tab's view state: its listener, whether its view has loaded the reviews, and its log name. */
    class TabState {
        var listener: ReviewListener? = null

        var isLoaded = false

        fun updateScreenName(name: String) {
            LogScreenNames.currentTab = name
        }
    }

    val state = TabState()

    val reviewLiveData = MutableLiveData<ReviewState>()

    val mediaLiveData = MutableLiveData<List<PlaceReviewsResponse.Item.Media>>()

    private var sortOption = ReviewCardSortOption.DEFAULT_VALUE

    private var loading: Job? = null

    /** Reads the reviews, once for each view of the tab. */
    fun load() {
        if (state.isLoaded) return
        state.isLoaded = true
        refresh()
    }

    /** Reads the reviews again from the first. */
    fun refresh() {
        loading?.cancel()
        read(emptyList())
    }

    /** Reads the next page, if there is one and none is being read. */
    fun loadMore() {
        val current = reviewLiveData.value ?: return
        if (loading?.isActive != true && current.hasNextPage) read(current.reviews)
    }

    /** The review tab came on show (or another tab did): the reviews are read once the review tab shows. */
    fun onTabSelected(selectedTab: PoiEndTab, isReviewTabSelected: Boolean) {
        if (selectedTab == PoiEndTab.REVIEW || isReviewTabSelected) load()
    }

    /** Reads the place [placeId]'s reviews again in the order [option]. */
    fun sort(placeId: String, option: ReviewCardSortOption) {
        sortOption = option
        refresh()
    }

    /** The sort dialog's choice: the option's name under "sort_option" (none: no change). */
    fun onSortOptionResult(placeId: String, result: Bundle) {
        val option = ReviewCardSortOption.values().firstOrNull { it.name == result.getString("sort_option") } ?: return
        sort(placeId, option)
    }

    private fun read(loaded: List<PlaceReviewsResponse.Item>) {
        loading = viewModelScope.launch {
            reviewLiveData.value = try {
                val page = repository.getReviews(placeId, sortOption.query, loaded.size, PAGE_SIZE)
                val reviews = loaded + page.items
                mediaLiveData.value = reviews.flatMap { it.media }
                ReviewState(reviews, page.pageInfo.hasNextPage, null)
            } catch (e: PlaceApiError) {
                ReviewState(loaded, false, errorCaseOf(e))
            }
        }
    }

    class Factory(private val placeId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ReviewViewModel(placeId, PoiEndRepository()) as T
    }

    companion object {
        const val PAGE_SIZE = 20

        /** A failed read as the error page shows it: a place without reviews (404) offers no retry. */
        fun errorCaseOf(error: PlaceApiError): ErrorCase = when {
            error is PlaceApiError.Network -> ErrorCase.ErrorNetwork
            error is PlaceApiError.Http && error.response.code() == 404 -> ErrorCase.ErrorUnavailable
            else -> ErrorCase.ErrorTemporary
        }
    }
}
