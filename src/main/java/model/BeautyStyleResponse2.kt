package model

import api.PlaceApiError
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import network.ResourceError
import resource.ResourceState
import state.LoadState

/** A beauty place's menus and its tabs, each with its tags (the tab's filters), as the beauty-menu tab reads them. */
class BeautyStyleResponse2(val menus: List<CmsMenu>?, val tabs: List<Tab>) {

    /** A tab of the place ([type] null for a tab this app does not know) and its tags. */
    class Tab(val type: PoiEndTab?, val tags: List<PlaceTabFilter>?)

    companion object {
        /** The place's menus and tabs. */
        fun of(place: PlaceResponse) = BeautyStyleResponse2(
            place.cmsMenus?.map { menu ->
                CmsMenu(
                    menu.type, menu.typeLabel, menu.name, menu.description,
                    menu.mediaList?.map { CmsMenu.Media(it.imageUrlMap.origin, it.imageUrlMap.square320 ?: it.imageUrlMap.origin) },
                    menu.price, menu.isRecommended, menu.isTakeoutAvailable, menu.isDeliveryAvailable
                )
            },
            place.availableTabs.orEmpty().map { item ->
                Tab(PoiEndTab.values().firstOrNull { it.name.equals(item.id, ignoreCase = true) }, item.filters)
            }
        )

        /** The place's load [state] as the beauty-menu tab's state. */
        fun resourceOf(state: LoadState<PlaceResponse>): ResourceState<Any> = when (state) {
            is LoadState.Loading -> ResourceState.Loading
            is LoadState.Success -> ResourceState.Success(of(state.value))
            is LoadState.Failure -> ResourceState.Error(
                when (val error = state.error) {
                    is PlaceApiError.Network -> ResourceError.Network(error.cause as java.io.IOException)
                    is PlaceApiError.Http -> ResourceError.Http(error.response)
                    else -> ResourceError.Unknown
                }
            )
        }
    }
}
