package ext

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import util.DimensionUtils

/** [dp] in pixels on [context]'s screen. */
fun dpToPx(dp: Int, context: Context): Int = DimensionUtils.dpToPx(dp, context)

/**
 * The place screen's header collapsed or opened: the place name shows in the bar only while the header
 * is collapsed.
 */
fun onHeaderCollapsed(fragment: PoiEndFragment) {
    val collapsed = fragment.viewModel.isHeaderCollapsed.value == true
    fragment.binding?.poiEndCollapsingToolbar?.isTitleEnabled = collapsed
}

/** Shows [dialog] over [fragment], as one of its children. */
fun showDialogFragment(fragment: Fragment, dialog: DialogFragment) {
    if (fragment.isAdded && !fragment.childFragmentManager.isStateSaved) {
        dialog.show(fragment.childFragmentManager, dialog.javaClass.simpleName)
    }
}

/** Sets the list's top and bottom padding (pixels), keeping its sides. */
fun RecyclerView.bind(top: Int, bottom: Int) {
    setPadding(paddingLeft, top, paddingRight, bottom)
}
