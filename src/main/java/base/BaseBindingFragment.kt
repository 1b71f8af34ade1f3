package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.presentation.bridge.PlaceBridge
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.bridge.HostBridge
import log.LogASender

/**
 * The place module's base of its data-binding screens: inflates [layoutId] (by default [layoutResId]) through
 * DataBindingUtil, hands the binding to [bindViews]/[bindView]/[bindContent]/[bindViewModel] and then lets the screen observe its view
 * models ([observeViewModel]/[observeData]/[startObserving]/[observeViewModels]). [bridge] and [logASender] are the host app's hooks (its
 * route, keep and login actions, and its log sender); they stay null where the host sets none.
 */
abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    var binding: B? = null

    var bridge: PlaceBridge? = null

    var logASender: LogASender? = null

    open val layoutResId: Int? = null

    open val layoutId: Int? = null

    open fun layoutId(): Int? = layoutResId ?: layoutId

    /** The binding while the view exists. */
    val viewBinding: B? get() = binding

    /** The host's log sender under the name the media viewer reads it by. */
    val logger: LogASender? get() = logASender

    /** The host's log sender under the name the overview tab reads it by. */
    val hostLogger: LogASender? get() = logASender

    /** The host's web and touch hooks for the media viewer; null where the host sets none. */
    var hostBridge: HostBridge? = null

    /** Whether the screen runs in a host other than this app. */
    open val isNotTransit: Boolean get() = false

    /** The host's navigation for the place screens; null where the host sets none. */
    var contentHost: ContentHost? = null

    open fun isHostYMap(): Boolean = false

    /** Whether the screen is offered in the host it runs in. */
    open fun isEnabledOnHost(): Boolean = true

    /** Whether the screen runs in the map host (the photo and beauty-menu tabs' name). */
    open val isYMapHost: Boolean get() = false

    /** The page's log parameters; this app's host passes none. */
    val pageParams: Map<String, String> = emptyMap()

    open fun bindViews(binding: B) {}

    open fun bindView(binding: B) {}

    open fun observeViewModel() {}

    open fun observeData() {}

    open fun bindContent(binding: B) {}

    open fun bindViewModel(binding: B) {}

    open fun startObserving() {}

    open fun observeViewModels() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = layoutId() ?: return null
        val newBinding = DataBindingUtil.inflate<B>(inflater, id, container, false)
        newBinding.lifecycleOwner = viewLifecycleOwner
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            bindViews(it)
            bindView(it)
            bindContent(it)
            bindViewModel(it)
        }
        observeViewModel()
        observeData()
        startObserving()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
