package bb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import log.LogASender

/**
 * The place module's base of its tab screens: inflates [layoutId] through DataBindingUtil, hands the binding to
 * [initView], [bindView], [onBind] and [bindLayout] and then lets the screen observe its data ([observeCoupons], [observeData]).
 * [contentHost], [logContext] and [logParams] are the host app's navigation, log sender and log data; they stay null
 * where the host sets none.
 */
abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    var binding: B? = null

    var contentHost: ContentHost? = null

    var logContext: LogASender? = null

    var logParams: PoiEndLogData? = null

    abstract val layoutId: Int?

    open fun isYMapHost(): Boolean = false

    open fun initView(binding: ViewDataBinding) {}

    open fun bindView(binding: ViewDataBinding) {}

    open fun bindViews(binding: ViewDataBinding) {}

    open fun observeCoupons() {}

    open fun observeViewModel() {}

    open fun bindLayout(binding: ViewDataBinding) {}

    open fun isHostSupported(): Boolean = false

    /** Whether the page runs in a host other than this app. */
    open val isNonTransitHost: Boolean get() = false

    open fun onBind(binding: B) {}

    open fun observeData() {}

    /** The host's log sender under the name the notice tab reads it by. */
    val logger: LogASender? get() = logContext

    /** The host's log sender under the name the style page reads it by. */
    val pageLogger: LogASender? get() = logContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val newBinding = DataBindingUtil.inflate<B>(inflater, layoutId!!, container, false)
        newBinding.lifecycleOwner = viewLifecycleOwner
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            initView(it)
            bindView(it)
            bindViews(it)
            onBind(it)
            bindLayout(it)
        }
        observeCoupons()
        observeViewModel()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
