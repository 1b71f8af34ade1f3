package ta

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewStubProxy
import androidx.recyclerview.widget.RecyclerView
import binding.PlaceLayoutBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.CouponViewModel

/**
 * Views of fragment_beauty_designer_end: the designer list, its loading view (layout_full_loading_with_back) and its
 * error page (a stub); its variable is the page's view model.
 */
abstract class PoiEndViewModel(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {

    /** The loading view and its back button. */
    class ContentBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
        val retryButton: View = root.findViewById(R.id.close_button)
    }

    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    val contentBinding = ContentBinding(root.findViewById(R.id.content), component)

    val errorViewStub = ViewStubProxy(root.findViewById<ViewStub>(R.id.error_view_stub)).also { it.setContainingBinding(this) }

    protected var mViewModel: CouponViewModel? = null

    abstract fun setViewModel(viewModel: CouponViewModel?)
}
