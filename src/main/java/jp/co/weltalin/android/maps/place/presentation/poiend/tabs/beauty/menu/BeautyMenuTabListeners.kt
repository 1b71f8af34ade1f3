package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.menu

import adapter.Item
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceTabFilter
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase

/** Scrolls the tag bar so that the target tag comes first. */
class TagSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}

/** The tag bar's decorator (the tab keeps one; nothing in this build draws with it). */
class TagDecorator(context: Context)

/** Reports the menu list's inner height once the list is laid out, then stops listening. */
class MenuLayoutChangeListener(private val fragment: PoiEndBeautyMenuTabFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        fragment.beautyMenuViewModel.updateListHeight(v.height - v.paddingBottom - v.paddingTop)
    }
}

/** Selects the tag of the section at the top of the menu list as the list scrolls. */
class MenuScrollListener(private val fragment: PoiEndBeautyMenuTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0) return
        val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        fragment.beautyMenuViewModel.selectTag(first)
    }
}

/** A tap on the tag [menuTag] at [index]: selects it and brings its section to the top of the menu list. */
class TagClickListener(
    private val fragment: PoiEndBeautyMenuTabFragment,
    private val index: Int,
    private val menuTag: PlaceTabFilter
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.beautyMenuViewModel.selectTag(index)
        (fragment.binding?.menuRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }
}

/** The menus' error row: the message, and a retry (none when the place is unavailable) that loads the place again. */
class NoticeClickListener(private val errorCase: ErrorCase, private val fragment: PoiEndBeautyMenuTabFragment) : Item() {
    override val layoutId: Int = R.layout.layout_error_case

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.error_message).setText(R.string.err_msg_basic)
        view.findViewById<View>(R.id.retry_button).apply {
            visibility = if (errorCase == ErrorCase.ErrorUnavailable) View.GONE else View.VISIBLE
            setOnClickListener { fragment.poiEndViewModel.retry() }
        }
    }
}

/** The menu sections' coupon listener (the sections in this build show no coupon link). */
class CouponViewModel(viewModel: BeautyMenuViewModel)

/** The menu sections' notice link listener (the sections in this build show no notice link). */
class NoticeLinkListener(viewModel: BeautyMenuViewModel)

/** The menu sections' ad listener (the sections in this build show no ad). */
class AdListener(fragment: PoiEndBeautyMenuTabFragment)
