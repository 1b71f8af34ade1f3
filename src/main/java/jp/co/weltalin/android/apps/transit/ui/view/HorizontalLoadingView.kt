package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import dialogs.HorizontalLoadingHider
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.MainScope

/**
 * A thin indeterminate bar shown while a list loads. show() puts it up at once; hide() keeps it
 * 400 ms longer so that a quick load does not just flicker, then takes it down.
 */
class HorizontalLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    class Binding(private val root: View) : ViewBinding {
        val loadingContainer: View = root.findViewById(R.id.loading_container)

        override fun getRoot(): View = root
    }

    private val scope = MainScope()

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_horizontal_loading, this, true))

    fun show() {
        binding.loadingContainer.visibility = View.VISIBLE
    }

    /** The hider waits its 400 ms off the main thread. */
    fun hide() {
        Thread(HorizontalLoadingHider(scope, this)::gone).start()
    }
}
