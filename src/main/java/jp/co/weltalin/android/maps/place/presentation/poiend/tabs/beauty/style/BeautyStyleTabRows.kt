package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style

import adapter.Item
import adapter.ItemAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.checklistbottomsheetdialog.CheckListBottomSheetDialog
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.StyleEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import view.ImageLoader

/** A filter chip: the filter's title, with how many options it has chosen; a tap opens its check list. */
class StyleFilterItem(private val type: BeautyStyleFilterType, private val selected: Set<Int>) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_beauty_style_tab_filter

    override fun bind(view: View) {
        val title = view.context.getString(type.titleRes)
        (view as TextView).text = if (selected.isEmpty()) title else "$title (${selected.size})"
        view.isSelected = selected.isNotEmpty()
        view.setOnClickListener {
            val items = type.options.mapIndexed { index, option ->
                CheckListBottomSheetDialog.CheckableData(view.context.getString(option.second), index in selected)
            }
            FragmentManager.findFragment<PoiEndBeautyStyleTabFragment>(view).showCheckListDialog(title, ArrayList(items), type.resultKey)
        }
    }
}

/** A style's card: its first photo and its title; a tap opens the style's page through the host. */
class StyleCardItem(private val style: BeautyStyleResponse.StyleItem, private val gid: String) : Item() {
    override val layoutId: Int = R.layout.item_poi_end_beauty_style_card

    override fun bind(view: View) {
        style.images.firstOrNull()?.let {
            ImageLoader.load(view.findViewById<ImageView>(R.id.style_image), it.imageUrlMap.origin, R.drawable.nv_place_poi_end_photo_holder_gray)
        }
        view.findViewById<TextView>(R.id.style_title).text = style.title
        view.setOnClickListener {
            val fragment = FragmentManager.findFragment<PoiEndBeautyStyleTabFragment>(view)
            val logData = fragment.requireParentFragment().getPoiEndViewModel().logHolder.logData
            fragment.contentHost?.navigate(StyleEndFragment.newInstance(gid, style.styleId, logData))
        }
    }
}

/** The row that says no style matches the filters; it fills the line. */
class StyleEmptyItem : Item() {
    override val layoutId: Int = R.layout.item_beauty_style_tab_empty_result

    override val isFullSpan: Boolean get() = true
}

/** The style grid's spans: a row that fills the line takes both columns, a card one. */
class GridSpanSizeLookup(private val fragment: PoiEndBeautyStyleTabFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if ((fragment.binding?.styleRecyclerView?.adapter as? ItemAdapter)?.isFullSpan(position) == true) 2 else 1
}

/** Reads the next page of styles when the grid is scrolled to its end. */
class FilterScrollListener(private val fragment: PoiEndBeautyStyleTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1)) {
            ViewModelProvider(fragment.requireParentFragment())[BeautyStyleViewModel::class.java].loadNext()
        }
    }
}
