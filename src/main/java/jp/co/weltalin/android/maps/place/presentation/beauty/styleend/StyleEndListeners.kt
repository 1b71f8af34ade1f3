package jp.co.weltalin.android.maps.place.presentation.beauty.styleend

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.presentation.media.viewer.StyleEndMediaViewerFragment
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import kotlin.math.abs
import kotlin.math.min
import ta.StyleEndBinding
import v9.setVisible
import yb.SelectedDesigner

/** Opens the media viewer on the style's [images] at [position]. */
internal fun StyleEndFragment.openMediaViewer(images: List<BeautyStyleResponse.StyleItemImage>, position: Int) {
    val fragment = StyleEndMediaViewerFragment().also {
        it.arguments = bundleOf("mediaViewerModelList" to ArrayList(images.map { image -> MediaViewerModel.Photo(url = image.imageUrlMap.origin) }))
        it.gId = arguments?.getString("gid")
        it.startPosition = position
    }
    contentHost?.navigate(fragment)
}

/** A photo of the pager: opens the viewer on [images] at [index]. */
internal class ImageClickListener(
    private val image: BeautyStyleResponse.StyleItemImage,
    private val index: Int,
    private val fragment: StyleEndFragment,
    private val images: List<BeautyStyleResponse.StyleItemImage>
) : View.OnClickListener {
    override fun onClick(v: View) = fragment.openMediaViewer(images, index)
}

/** The list's scroll; the page keeps nothing of it. */
internal class RecyclerScrollListener(private val fragment: StyleEndFragment) : RecyclerView.OnScrollListener()

/** The photo pager's page: shows its position of the count ("2/3"). */
internal class PageChangeListener(private val fragment: StyleEndFragment, private val binding: StyleEndBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val count = binding.imagePager.adapter?.itemCount ?: 0
        binding.pageIndicator.text = "${min(count, position + 1)}/$count"
    }
}

/** The title bar's scroll: the page position is hidden once the photos are scrolled away. */
internal class AppBarOffsetListener(private val binding: StyleEndBinding) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        binding.pageIndicator.setVisible(abs(verticalOffset) < appBarLayout.totalScrollRange)
    }
}

/** The style's main designer: opens their page. */
internal class NoticeLinkListener(private val fragment: StyleEndFragment) : (SelectedDesigner) -> Unit {
    override fun invoke(designer: SelectedDesigner) = fragment.showDesignerEnd(designer.designerId, designer)
}

/** Another designer who has a page: opens it. */
internal class AdListener(private val fragment: StyleEndFragment) : (SelectedDesigner) -> Unit {
    override fun invoke(designer: SelectedDesigner) = fragment.showDesignerEnd(designer.designerId, designer)
}

/** Another designer who has no page: the choice is only logged. */
internal class StylistSelectListener(private val viewModel: StyleEndViewModel) : (SelectedDesigner) -> Unit {
    override fun invoke(designer: SelectedDesigner) = viewModel.selector.setSelected(designer)
}

/** The error row's retry: loads the style again. */
internal fun StyleEndFragment.retry() = ViewModelProvider(this)[StyleEndViewModel::class.java].load()
