/*
 * Shows a place's style tab: a two-column grid of styles and, only for hair places, a horizontal
 * row of filters above it. The tab's view model is scoped to the parent fragment and built with
 * the parent's poiId, and its LiveData pushes filter and style lists into two adapters. Each
 * filter opens a check-list bottom sheet, whose result comes back as a fragment result on the
 * child fragment manager under a per-filter key and is handed to the view model as selected
 * indexes. Styles are fetched again on every resume.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.checklistbottomsheetdialog.CheckListBottomSheetDialog
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategorySubType
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel

import kotlinx.coroutines.launch

import databinding.BeautyStyleTabBinding

import adapter.ItemAdapter
import base.BaseBindingFragment
import decoration.FilterHorizontalSpacingDecoration
import decoration.FilterItemSpacingDecoration
import config.HostConfig
import logging.LogScreenNames
import util.dpToPx
import util.showDialog
import views.setVisible

class PoiEndBeautyStyleTabFragment : BaseBindingFragment<BeautyStyleTabBinding>() {
    override val layoutId: Int = R.layout.fragment_poi_end_beauty_style

    /**
     * Lazy because requireParentFragment only works once this fragment is attached.
     */
    private val poiEndViewModel by lazy { requireParentFragment().getPoiEndViewModel() }

    /**
     * The owner is the parent fragment, so the same view model outlives this tab's own recreation.
     * The factory reads poiId on first access.
     */
    private val viewModel by viewModels<BeautyStyleViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            BeautyStyleViewModel.BeautyStyleViewModelFactory(
                poiId = poiEndViewModel.poiId
            )
        }
    )

    /**
     * The adapters are fields that outlive each view, so onDestroyView detaches them from the
     * RecyclerViews.
     */
    private val styleAdapter = ItemAdapter()
    private val filterAdapter = ItemAdapter()

    override val isYMapHost: Boolean get() {
        return HostConfig.hostType == HostType.YMap
    }

    override fun bindView(binding: BeautyStyleTabBinding) {
        binding.styleRecyclerView.apply {
            adapter = styleAdapter
            val span = 2
            layoutManager = GridLayoutManager(context, span).apply {
                spanSizeLookup = GridSpanSizeLookup(this@PoiEndBeautyStyleTabFragment)
            }
            // With no item animator, adapter updates redraw without change animations.
            itemAnimator = null

            addItemDecoration(
                FilterItemSpacingDecoration(dpToPx(16, context), dpToPx(16, context), dpToPx(8, context))
            )
            addOnScrollListener(FilterScrollListener(this@PoiEndBeautyStyleTabFragment))
        }
        binding.filterRecyclerView.apply {
            // The response is read once, here. A null response or a non-HAIR type leaves the
            // filter row hidden, and a later response does not change that.
            val isVisible = listOf(PoiCategorySubType.HAIR).contains(poiEndViewModel.styleResponse.value?.data?.properties?.type)
            setVisible(isVisible)
            if (isVisible) {
                // Set only when the row is shown and never reset to false here.
                viewModel.filterVisible = isVisible
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                adapter = filterAdapter
                itemAnimator = null
                addItemDecoration(
                    FilterHorizontalSpacingDecoration(dpToPx(16, context), dpToPx(6, context))
                )
            }
        }
        // Each key must match the resultKey passed to showCheckListDialog, or that filter's
        // selection is never received.
        observeFilterResult("gender_filter_result_key") { newGenders ->
            viewModel.onSelectedFilter(
                filterType = BeautyStyleFilterType.GENDER,
                selectedIndexes = newGenders
            )
        }
        observeFilterResult("age_filter_result_key") { newAges ->
            viewModel.onSelectedFilter(
                filterType = BeautyStyleFilterType.AGE,
                selectedIndexes = newAges
            )
        }
        observeFilterResult("hair_length_filter_result_key") { newHairLengths ->
            viewModel.onSelectedFilter(
                filterType = BeautyStyleFilterType.HAIR_LENGTH,
                selectedIndexes = newHairLengths
            )
        }
        observeFilterResult("styling_filter_result_key") { newHairTypes ->
            viewModel.onSelectedFilter(
                filterType = BeautyStyleFilterType.HAIR_TYPE,
                selectedIndexes = newHairTypes
            )
        }
    }

    override fun observeViewModel() {
        viewModel.filterState.observe(viewLifecycleOwner) { filters ->
            filterAdapter.update(filters)
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner) { styles ->
            styleAdapter.update(styles)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends the log only when the parent holds log data.
        poiEndViewModel.logHolder.logData?.also { logData ->
            viewModel.logState.sender.apply {
                screen = "style_lst"
                send(logData)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view model's scope, so the fetch keeps running after this fragment
        // pauses. It runs on every resume, not only the first.
        viewModel.viewModelScope.launch {
            viewModel.fetchByCoroutine()
        }
        LogScreenNames.currentScreen = "style_lst"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logState.apply {
            screen = logScreen
            isEnabled = false
        }
    }

    override fun onDestroyView() {
        // The binding may already be null, so the adapters are cleared only if it exists.
        binding?.run {
            styleRecyclerView.adapter = null
            filterRecyclerView.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * Tied to viewLifecycleOwner, so the listener is removed with the view. It must be registered
     * after the view exists, as bindView does.
     */
    private fun observeFilterResult(resultKey: String, callback: (Set<Int>) -> Unit) {
        childFragmentManager.setFragmentResultListener(
            resultKey,
            viewLifecycleOwner,
        ) { requestKey, bundle ->
            val dataList = bundle.getParcelableArrayList<CheckListBottomSheetDialog.CheckableData>(
                "done_result_key"
            )?.toList()
            dataList?.also {
                // Keeps the positions of checked items. For example, a list with items unchecked,
                // checked, checked gives {1, 2}. A list with nothing checked still sends an empty
                // set.
                val selectedIndexes: Set<Int> = it.mapIndexedNotNull { index, data ->
                    if (data.isSelected) index else null
                }.toSet()
                callback.invoke(selectedIndexes)
                // Cleared only when the result carried a list. A result without "done_result_key"
                // skips both the callback and this reset.
                poiEndViewModel.selectionLiveData.value = null
            }
            // 結果取得
            val resetResult = bundle.getBoolean("reset_result_key", false)
            val closeResult = bundle.getBoolean("close_result_key", false)
            val checkResult = bundle.getInt(
                "check_result_key",
                -1
            )
        }
    }

    fun showCheckListDialog(title: String, menuItems: ArrayList<CheckListBottomSheetDialog.CheckableData>, resultKey: String) {
        val dialog = CheckListBottomSheetDialog().apply {
            this.title = title
            // Hands the dialog a new list, so adding or removing items in the caller's list
            // afterwards does not change the dialog's list.
            dataList = ArrayList(menuItems)
            this.resultKey = resultKey
        }
        showDialog(dialog)
    }
}
