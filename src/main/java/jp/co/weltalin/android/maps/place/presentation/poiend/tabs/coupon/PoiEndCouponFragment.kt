/*
 * Shows a place's coupons in a RecyclerView. The coupon list comes from a CouponViewModel scoped
 * to the parent fragment and built from the parent view model's poiId. bindView creates the
 * adapter, and observeCoupons passes each emitted list together with that adapter to
 * CouponPresenter. The lifecycle methods feed CouponTracker: onCreate seeds its page log, and
 * onResume reports the screen.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import bb.BaseBindingFragment
import bd.SpaceItemDecoration
import cd.CouponTracker
import dd.CouponPresenter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import config.HostConfig
import lc.LogScreenNames
import ta.FragmentPoiEndCouponBinding
import u5.ItemAdapter

internal class PoiEndCouponFragment : BaseBindingFragment<FragmentPoiEndCouponBinding>() {

    var adapter: ItemAdapter? = null
    override val layoutId: Int = R.layout.fragment_poi_end_coupon

    /**
     * Resolved on first use through the parent fragment, so it throws if read while this fragment
     * has no parent.
     */
    private val parentViewModel: PoiEndViewModel by lazy { requireParentFragment().getPoiEndViewModel() }

    /**
     * Owned by the parent fragment, so the coupon list outlives this fragment's view. The poiId is
     * read only once, when the factory creates the instance.
     */
    private val couponViewModel: CouponViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { CouponViewModel.CouponViewModelFactory(parentViewModel.poiId) }
    )

    private val couponTracker = CouponTracker()

    private val couponPresenter: CouponPresenter by lazy {
        CouponPresenter(contentHost, couponViewModel, couponTracker)
    }

    override fun isYMapHost(): Boolean = HostConfig.hostType == HostType.YMap
    override fun bindView(binding: ViewDataBinding) {
        val mBinding = binding as FragmentPoiEndCouponBinding
        couponTracker.logContext = logContext
        val currentBinding = this.binding
        if (currentBinding != null) {
            val context = context
            if (context != null) {
                adapter = ItemAdapter()
                val recyclerView = currentBinding.recyclerView
                // With no item animator, list updates from the presenter are applied without
                // change animations.
                recyclerView.itemAnimator = null
                recyclerView.adapter = adapter
                recyclerView.addItemDecoration(SpaceItemDecoration(context))
            }
        }
    }

    override fun observeCoupons() {
        // The observer is bound to the view lifecycle and stops when the view is destroyed. If
        // bindView left the adapter null, emitted lists are dropped.
        couponViewModel.coupons.observe(viewLifecycleOwner) { coupons ->
            adapter?.let { couponPresenter.bind(it, coupons) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page log is only updated when the parent has log data.
        parentViewModel.logState.logData?.let {
            couponTracker.pageLog.update(it)
        }
    }

    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        couponTracker.onScreenResumed()
        // Marks the coupon tab as the current screen for logging
        LogScreenNames.currentTab = "coupon"
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
