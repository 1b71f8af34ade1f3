package binding

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewStubProxy
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R

/**
 * Binds fragment_menu_end, the menu page: its list, its title bar (back button, its backdrop and the title, which
 * shows [name], the place's name), its loading view (layout_full_loading_with_back) and its error page (a stub).
 */
class FragmentMenuEndBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {

    /** The loading view and its back button. */
    class LoadingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
        val backButton: View = root.findViewById(R.id.close_button)
    }

    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    val layoutHeader: View = root.findViewById(R.id.layout_header)

    val ivBtnBack: ImageView = root.findViewById(R.id.iv_btn_back)

    val ivBtnBackBg: View = root.findViewById(R.id.iv_btn_back_bg)

    val tvTitle: TextView = root.findViewById(R.id.tv_title)

    val inFullLoadingWithBack = LoadingBinding(root.findViewById(R.id.in_full_loading_with_back), component)

    val errorViewStub = ViewStubProxy(root.findViewById<ViewStub>(R.id.error_view_stub)).also { it.setContainingBinding(this) }

    var name: String? = null
        set(value) {
            field = value
            tvTitle.text = value
        }
}
