package jp.co.weltalin.android.maps.place.presentation.beauty.designerend

import androidx.lifecycle.ViewModelProvider

/** The other designers' paging: asks the page's view model for the next page. */
class LoadMoreListener(private val fragment: BeautyDesignerEndFragment) : Runnable {
    override fun run() {
        ViewModelProvider(fragment)[CouponViewModel::class.java].loadNext()
    }
}
