package jp.co.weltalin.android.maps.place.presentation.poiend.header

import android.view.View
import androidx.fragment.app.FragmentManager
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel.PoiEndActionItem
import view.ActionItemCallback

/** A tap on a header photo opens the photo tab. */
class NoticeLinkListener(private val fragment: PoiEndHeaderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showPhotoTab()
    }
}

/** A tap on the header's "more photos" button opens the photo tab. */
class CouponViewModel(private val fragment: PoiEndHeaderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showPhotoTab()
    }
}

/** A tap on a header action runs it on the place screen. */
object ActionListCallback : ActionItemCallback {
    override fun onClick(view: View, item: PoiEndActionItem) {
        FragmentManager.findFragment<PoiEndHeaderFragment>(view).parentViewModel.actions.value = item.type
    }
}

/** A tap on the header's reservation link runs the reservation action on the place screen. */
object ReservationActionCallback : ActionItemCallback {
    override fun onClick(view: View, item: PoiEndActionItem) {
        FragmentManager.findFragment<PoiEndHeaderFragment>(view).parentViewModel.actions.value = item.type
    }
}
