/*
 * Holds the input history screen's state and publishes it as an InputHistoryUiState through a
 * state flow: two station lists, the checked stations and a badge flag. loadInitialState must run
 * first. It records the page type, target type and route conditions, opens the history database
 * except on spot pages, and fills both lists. Taps and checkbox changes edit selectedStations.
 * reload re-queries the lists and clears that selection. Each of these republishes through
 * publishState. The companion records a tap on the current-location row and posts a station named
 * label_here on the default EventBus.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.model.StationDataHolder
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.db.HistoryDatabase
import jp.co.weltalin.android.apps.transit.db.getHistorySetList
import jp.co.weltalin.android.apps.transit.db.getSpotSearchList
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity.PageType
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import de.greenrobot.event.EventBus

class InputHistoryViewModel(private val sharedPreferences: SharedPreferences) : ViewModel() {

    // ── State ──────────────────────────────────────────────────────

    private val _uiState = MutableStateFlow(InputHistoryUiState())
    /**
     * The state flow itself: the history edit screen's dialog and current-location handlers set it
     * too.
     */
    val uiState: MutableStateFlow<InputHistoryUiState> = _uiState

    // ── Configuration ──────────────────────────────────────────────

    internal lateinit var historyDb: HistoryDatabase
    /**
     * Stations checked on the edit screen, in tap order; the contains check keeps out duplicates
     * as judged by StationData equality, and reload empties it.
     */
    internal val selectedStations = ArrayList<StationData>()
    private var conditionData: ConditionData? = null
    /**
     * Published as oftenStationList: history sets paired with the other end of the route, kept
     * empty on spot pages.
     */
    internal var historyStations: List<StationData> = emptyList()
    /**
     * Published as historyStationList: spot search entries on spot pages, otherwise history table
     * rows for the page's category.
     */
    var searchStations: List<StationData> = emptyList()

    /**
     * True for SPOT_SEARCH and SPOT_ONLY; loadInitialState then leaves historyDb unassigned, so
     * outside readers check isHistoryDbInitialized first.
     */
    internal var isSpotOnly: Boolean = false
    private var targetType: String = ""
    private var pageType: PageType = PageType.ALL

    // Lets code outside this class check whether the history database has been opened
    internal val isHistoryDbInitialized: Boolean
        get() = this::historyDb.isInitialized

    // ── Companion ──────────────────────────────────────────────────

    companion object {
        /**
         * Once a shown date is stored, the tapped flag written here makes
         * shouldShowCurrentLocation return false from then on.
         */
        fun onCurrentLocationTapped() {
            SharedPreferencesHelper.writer.putPreferenceValue(true, "prefs_input_history_current_location_tapped")
            EventBus.getDefault().post(StationDataHolder().apply {
                station = StationData().apply {
                    name = ResourceTimeUtils.getStringRes(R.string.label_here)
                }
            })
        }
    }

    // ── Initialization ─────────────────────────────────────────────

    fun loadInitialState(
        context: ContextWrapper,
        pageType: PageType,
        isEdit: Boolean,
        targetType: String,
        conditionData: ConditionData?
    ) {
        this.conditionData = conditionData
        this.targetType = targetType
        this.pageType = pageType
        this.isSpotOnly = pageType == PageType.SPOT_SEARCH || pageType == PageType.SPOT_ONLY

        if (!isSpotOnly) {
            historyDb = HistoryDatabase.getInstance(context)
            historyStations = queryHistoryStations(context)
        } else {
            historyStations = emptyList()
        }
        // Runs after historyStations is set, because the history-table query takes that list as an
        // argument.
        searchStations = queryStationsByPageType()

        // The current-location row shows only outside edit mode, on an ALL page, when picking the
        // start.
        val showCurrentLocation = !isEdit
                && pageType == PageType.ALL
                && targetType == context.getString(R.string.value_history_type_start)

        // Builds a fresh state rather than copying; isEditMode and showCurrentLocation are set
        // only here and carried along by later copies.
        _uiState.value = InputHistoryUiState(
            isEditMode = isEdit,
            showCurrentLocation = showCurrentLocation,
            showNewBadgeForCurrentLocation = shouldShowCurrentLocation(),
            oftenStationList = historyStations,
            historyStationList = searchStations,
            checkedData = selectedStations.toList()
        )
    }

    // ── Item interaction ───────────────────────────────────────────

    /** A tap on a row of the edit screen checks the station, or unchecks it when it was checked. */
    fun onItemClick(station: StationData) = setStationSelected(station, !selectedStations.contains(station))

    fun setStationSelected(station: StationData, checked: Boolean) {
        if (checked) {
            if (!selectedStations.contains(station)) {
                selectedStations.add(station)
            }
        } else {
            selectedStations.remove(station)
        }
        // Also re-evaluates the badge, which on first use writes the shown date.
        publishState()
    }

    // ── Data reload ────────────────────────────────────────────────

    fun reload(context: Context) {
        if (!isSpotOnly) {
            historyStations = queryHistoryStations(context)
        }
        searchStations = queryStationsByPageType()
        selectedStations.clear()
        publishState()
    }

    // ── Internal helpers ───────────────────────────────────────────

    private fun queryHistoryStations(context: Context): List<StationData> {
        // Without route conditions there is no other end to pair with, so the list is empty.
        val conditionData = conditionData ?: return emptyList()
        return when (targetType) {
            // Branches are compared with equals in order. Picking a start looks up history sets by
            // the chosen goal, and picking a goal by the chosen start. A null or empty name on
            // that end gives an empty list.
            context.getString(R.string.value_history_type_start) -> {
                val goalName = conditionData.goalName
                if (!goalName.isNullOrEmpty()) {
                    runBlocking { getHistorySetList(conditionData.goalCode, goalName) }
                } else {
                    emptyList()
                }
            }
            context.getString(R.string.value_history_type_goal) -> {
                val startName = conditionData.startName
                if (!startName.isNullOrEmpty()) {
                    runBlocking { getHistorySetList(conditionData.startCode, startName) }
                } else {
                    emptyList()
                }
            }
            else -> emptyList()
        }
    }

    private fun queryStationsByPageType(): List<StationData> {
        return when (pageType) {
            // Both spot pages read the spot search list; only SPOT_ONLY passes true.
            PageType.SPOT_SEARCH -> runBlocking { getSpotSearchList(false) }
            PageType.SPOT_ONLY -> runBlocking { getSpotSearchList(true) }
            else -> {
                // History category code for the current page type
                val type = when (pageType) {
                    PageType.NO_SPOT -> 5
                    PageType.SPOT_SEARCH -> 8
                    PageType.SPOT_ONLY -> 9
                    else -> 0
                }
                // Other page types read the history table by category code: NO_SPOT gives 5, ALL
                // gives 0. historyStations is passed along, and a null result becomes an empty
                // list.
                historyDb.getHistoryList(type, historyStations) ?: emptyList()
            }
        }
    }

    /**
     * Shows the new badge for seven days (604,800,000 ms) after the first call, or until a tap.
     * With a date stored at T, a call at T plus six days returns true and one at T plus seven days
     * returns false.
     */
    private fun shouldShowCurrentLocation(): Boolean {
        val shownDate = sharedPreferences.getLong(
            "prefs_input_history_current_location_shown_date", 0L
        )
        val tapped = sharedPreferences.getBoolean(
            "prefs_input_history_current_location_tapped", false
        )
        var showBadge = true
        // Zero means never shown: now is recorded and the badge stays on even if the tapped flag
        // is already set.
        if (shownDate == 0L) {
            SharedPreferencesHelper.writer.putPreferenceValue(
                System.currentTimeMillis(),
                "prefs_input_history_current_location_shown_date"
            )
        } else if (System.currentTimeMillis() >= shownDate + 7 * 24 * 60 * 60 * 1000L || tapped) {
            showBadge = false
        }
        return showBadge
    }

    /**
     * Copies the current state so the edit and current-location flags survive; toList hands out a
     * new list, so later changes to selectedStations don't alter the published one.
     */
    private fun publishState() {
        _uiState.value = _uiState.value.copy(
            showNewBadgeForCurrentLocation = shouldShowCurrentLocation(),
            oftenStationList = historyStations,
            historyStationList = searchStations,
            checkedData = selectedStations.toList()
        )
    }
}
