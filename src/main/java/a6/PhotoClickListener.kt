package a6

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.StyleEndFragment
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.StyleEndViewModel
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.openMediaViewer

/** The click [id] of the style page's photo button: opens the media viewer on the style's photos at the one shown. */
internal class PhotoClickListener(private val fragment: StyleEndFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val images = ViewModelProvider(fragment)[StyleEndViewModel::class.java].styleDetail.value?.getOrNull()?.images ?: return
        fragment.openMediaViewer(images, fragment.requireView().findViewById<ViewPager2>(R.id.image_pager).currentItem)
    }
}
