@file:JvmName("PoiEndEventViewModelKt")

package jp.co.weltalin.android.maps.place.presentation.poiend

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import db.Event
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab

// The view model is scoped to the parent fragment so that sibling fragments share it.
fun Fragment.getParentPoiEndEventViewModel(selectTabEvent: Event<PoiEndTab>): PoiEndEventViewModel {
    // Reading value creates the view model now. requireParentFragment() throws when there is no
    // parent. selectTabEvent only reaches a newly created instance.
    return viewModels<PoiEndEventViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { PoiEndEventViewModel.Factory(selectTabEvent) }
    ).value
}

// The place screen's own instance, which its tabs reach through getParentPoiEndEventViewModel.
fun getPoiEndEventViewModel(fragment: Fragment, selectTabEvent: Event<PoiEndTab>): PoiEndEventViewModel {
    return fragment.viewModels<PoiEndEventViewModel>(
        factoryProducer = { PoiEndEventViewModel.Factory(selectTabEvent) }
    ).value
}
