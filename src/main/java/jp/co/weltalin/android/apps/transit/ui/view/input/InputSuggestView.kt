package jp.co.weltalin.android.apps.transit.ui.view.input

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import anchor.InputSuggestAnchorUiState
import app.databinding.SuggestBinding
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.util.HomeOrWorkSuggestType
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import ui.input.suggest.SectionScrollListener
import ui.input.suggest.SuggestItemClickListener

/**
 * The suggestion list of the input screen: the candidates of one search, split into the station
 * (type 1), bus stop (type 2) and spot (type 3) sections of [InputSuggestListAdapter].
 */
class InputSuggestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Logs a selection made in the list. */
    interface SuggestListener {
        fun sendSuggestSelectLog(type: String?, slk: String)
    }

    /** The views of view_input_suggest: the section links above the list and the list. */
    val binding: SuggestBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_input_suggest, this, true)

    var adapter: InputSuggestListAdapter? = null

    var pageType: InputActivity.PageType = InputActivity.PageType.ALL

    private var listener: SuggestListener? = null

    /**
     * Shows the candidates for the keyword, with the home or work station in a first section when
     * one is given. A null list gives the sections without candidates.
     */
    fun search(
        list: ArrayList<StationData>?,
        homeOrWork: Pair<HomeOrWorkSuggestType, StationData>?,
        pageType: InputActivity.PageType,
        keyword: String?,
        listener: SuggestListener,
        isAutoSuggestion: Boolean,
        tracker: ScreenLogger?,
    ) {
        this.pageType = pageType
        this.listener = listener
        val adapter = InputSuggestListAdapter(
            context,
            pageType,
            list?.filterTo(ArrayList()) { it.type == 1 },
            list?.filterTo(ArrayList()) { it.type == 2 },
            list?.filterTo(ArrayList()) { it.type == 3 },
            keyword ?: "",
            homeOrWork != null,
            homeOrWork,
        )
        this.adapter = adapter
        binding.sectionList.setAdapter(adapter)
        binding.sectionList.onItemClickListener = SuggestItemClickListener(this, homeOrWork != null, keyword ?: "", tracker)
        binding.suggestAnchor.updateUiState(InputSuggestAnchorUiState(
            InputSuggestListAdapter.SectionType.getSections(pageType),
            SectionScrollListener(this, homeOrWork != null, pageType),
        ))
    }

    /**
     * Opens the full result list of one section for the keyword; the station chosen there comes
     * back to the input screen's req_code_for_free_word result.
     */
    fun selectLocation(keyword: String, section: Int, type: FreeWordActivity.LocationType) {
        listener?.sendSuggestSelectLog("suggest", type.slk)
        val intent = Intent(context, FreeWordActivity::class.java).apply {
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_target), keyword)
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_list_type), type.id)
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_page_type), pageType)
        }
        (context as Activity).startActivityForResult(intent, ResourceTimeUtils.getInteger(R.integer.req_code_for_free_word))
    }

}
