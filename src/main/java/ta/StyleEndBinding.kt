package ta

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import binding.PlaceLayoutBinding
import com.google.android.material.appbar.AppBarLayout
import jp.co.weltalin.android.apps.transit.R

/**
 * Views of fragment_style_end, the style page: the style's photos in a pager with their position, the title bar
 * with its back button, the photo button, the rows of the style and the loading view with its back button.
 */
abstract class StyleEndBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {

    /** The loading view (layout_full_loading_with_back) and its back button. */
    class LoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
        val backButton: View = root.findViewById(R.id.close_button)
    }

    val ablAppBarLayout: AppBarLayout = root.findViewById(R.id.abl_app_bar_layout)

    val imagePager: ViewPager2 = root.findViewById(R.id.image_pager)

    val pageIndicator: TextView = root.findViewById(R.id.page_indicator)

    val photoButton: View = root.findViewById(R.id.photo_button)

    val actionButton: View = root.findViewById(R.id.action_button)

    val titleText: TextView = root.findViewById(R.id.title_text)

    // The list is vertical; RecyclerView cannot read app:layoutManager here.
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_view).also {
        it.layoutManager = LinearLayoutManager(root.context)
    }

    val includeLoading = LoadingBinding(root.findViewById(R.id.include_loading), component)
}
