package jp.co.weltalin.android.apps.transit.ui.activity

import app.transit.list.SuggestAdapter
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.databinding.FreeWordBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

/**
 * Shows the results of one free-word place search and sends the query to a web search when there
 * is nothing to list; the query, list type and page type all come from the starting intent.
 */
class FreeWordActivity : BaseToolbarActivity() {
    lateinit var viewModel: FreeWordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or any page type other than the two spot types, selects the general
        // page-view parameter inputSearchMoreresult.
        val pageType = intent.getSerializableExtra(getString(R.string.key_page_type)) as? InputActivity.PageType
        lifecycleHelper = ScreenLogger(
            this,
            when (pageType) {
                InputActivity.PageType.SPOT_SEARCH -> PageViewParam.inputSptsrMoreresult
                InputActivity.PageType.SPOT_ONLY -> PageViewParam.inputRegsptsrMoreresult
                else -> PageViewParam.inputSearchMoreresult
            }
        )

        setContentView(R.layout.activity_free_word)
        setTitle(R.string.search_result_title)

        val binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as FreeWordBinding

        // Unknown list type ids fall back to SPOT
        viewModel = FreeWordViewModel(
            intent.getStringExtra(getString(R.string.key_target)),
            LocationType.entries.firstOrNull {
                // The list type extra defaults to SPOT.id (2) when absent; for example an extra of
                // 1 matches BUS.
                it.id == intent.getIntExtra(
                    getString(R.string.key_list_type),
                    LocationType.SPOT.id
                )
            } ?: LocationType.SPOT
        )

        val self = this
        // The collector starts before any search runs, and StateFlow hands it the current value
        // first, so it sees LoadingState at once.
        lifecycleScope.launch {
            viewModel.state.collect {
                val logs = hashMapOf<String, String>(
                    "genre" to viewModel.locationType.id.toString(),
                )
                val stndLog = CustomLogList<CustomLogMap>()
                // Every branch of the when must assign pvType, and the when covers all three
                // ViewState subclasses.
                val pvType: String
                when (it) {
                    is FreeWordViewModel.LoadingState -> {
                        pvType = "no log"
                    }
                    is FreeWordViewModel.ResultsState -> {
                        // The result count feeds both the page-view field and the link module; for
                        // example 12 stations give rsltnum "12" and a "result"/"list" module with
                        // count 12.
                        val number = it.results.size
                        pvType = it.results.size.toString()
                        ScreenLogger.addLinkModules("result", arrayOf("list"), intArrayOf(number), null, stndLog)
                        // Each ResultsState emission builds a new layout manager and a new adapter
                        // over that state's list.
                        val listLayoutManager = LinearLayoutManager(self)
                        binding.list.layoutManager = listLayoutManager
                        binding.list.adapter =
                            SuggestAdapter(
                                self,
                                viewModel.locationType,
                                it.results,
                                FreeWordResultListener(self),
                            )
                    }
                    is FreeWordViewModel.WebLinkState -> {
                        // An empty result logs rsltnum "0" together with the "norslt"/"weblnk"
                        // module, the same labels openWebAction passes to logClick.
                        pvType = "0"
                        ScreenLogger.addLinkModules("norslt", arrayOf("weblnk"), intArrayOf(0), null, stndLog)
                        binding.inputLip.run {
                            secondText.text = viewModel.query
                            firstText.text = self.getString(R.string.free_word_button_web_end_text)
                            // Only the top and bottom padding of the web-link row are cleared; the
                            // side padding is kept.
                            root.setPadding(
                                root.paddingLeft, 0,
                                root.paddingRight, 0,
                            )
                            root.setOnClickListener(self::openWebAction)
                        }
                    }
                }
                // A null query is logged as the text "null", because toString is called on a
                // nullable value.
                logs["query"] = viewModel.query.toString()
                logs["rsltnum"] = pvType
                // The loading state is not logged
                if (it != FreeWordViewModel.LoadingState) {
                    lifecycleHelper.logView(logs, stndLog)
                }

                // The state reaches the layout only after the list or the web-link row has been
                // set up above.
                binding.setItem(it)
            }
        }

        // This write is not seen as a change while the flow already holds LoadingState, because
        // StateFlow skips values equal to the current one.
        viewModel.mutableState.value = FreeWordViewModel.LoadingState

        // A null query is searched as an empty string, and all three list types pass the same "40"
        // argument.
        val getMeThatDouble = viewModel.poiSearch.run {
            when (viewModel.locationType) {
                LocationType.STATION -> searchStationWithConditionAndResults(
                    viewModel.query ?: "",
                    "40",
                    PoiSearch.PoiSearchCondition.Or,
                )
                LocationType.BUS -> searchStationWithCondition(
                    viewModel.query ?: "",
                    "40",
                    PoiSearch.PoiSearchCondition.Or,
                )
                LocationType.SPOT -> searchSpot(1, viewModel.query ?: "", "40")
            }
        }
        // The callback only receives the view model; the screen changes only when a new state is
        // written to mutableState, because that is all the collector above reacts to.
        val poiCallback = FreeWordSearchCallback(viewModel)

        val searchWrapper = CallbackWrapper(poiCallback)
        getMeThatDouble.enqueue(searchWrapper)
        // The call is registered so that cancelAll in onPause or onDestroy can stop it while it is
        // still running.
        viewModel.jobs.calls.add(getMeThatDouble)
    }

    /**
     * Hands the query to a web search when the free-word search found nothing.
     */
    fun openWebAction(view: View) {
        lifecycleHelper.logClick("norslt", "weblnk", "0")
        startActivity(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, viewModel.query))
    }

    override fun onDestroy() {
        // cancelAll may run twice when the activity finishes: once in onPause and again here.
        viewModel.jobs.cancelAll()
        super.onDestroy()
    }

    override fun onPause() {
        // A pause that does not end the activity leaves the search running.
        if (isFinishing) {
            viewModel.jobs.cancelAll()
        }
        super.onPause()
    }

    /**
     * The view model is built directly in onCreate rather than through a provider, so each
     * onCreate gets a new instance and starts a new search.
     */
    class FreeWordViewModel(val query: String?, val locationType: LocationType) : ViewModel() {
        sealed class ViewState
        object LoadingState : ViewState()
        class ResultsState(val results: List<StationData>) : ViewState()
        object WebLinkState : ViewState()

        val mutableState = MutableStateFlow<ViewState>(LoadingState)
        /**
         * state is the same mutable flow, not a read-only view of it.
         */
        val state = mutableState
        val jobs = CallRegistry()
        val poiSearch = PoiSearch()
    }

    /**
     * id is the value carried by the list-type extra and written to the "genre" log field.
     */
    enum class LocationType(val id: Int, val slk: String) {
        STATION(0, "station"),
        BUS(1, "bus"),
        SPOT(2, "instttn");

        companion object
    }
}
