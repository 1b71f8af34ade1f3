/*
 * Binds a RailmapActivity.RailmapState to the rail map layout and connects four clickable views
 * and two checkboxes to six listeners that act on the state's activity. setRailmapState or
 * setVariable stores the state, sets bit 1 of dirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags under the lock, creates any missing listener, points each at the
 * current state and attaches them. Depending on the view, the listeners open an area list or map
 * info dialog, add or remove pins when a checkbox changes, start the search result screen, or
 * leave select mode, based on whether the activity has search conditions.
 */
package app.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.MapAppInfoClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RailmapRouteMapClickListener
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class RailmapBinding2(component: DataBindingComponent?, view: View, backButton: ImageButton,
        menuButton: ImageButton,
        trafficCheckBox: CheckBox,
        busCheckBox: CheckBox,
        controlsLayout: RelativeLayout,
        titleText: TextView,
        settingsButton: Button,
        legendLayout: LinearLayout,
        bottomLayout: RelativeLayout,
        closeButton: Button,
        infoText: TextView,
        mapView: MapBoxView
) : RailmapBinding(component, view, backButton, menuButton, trafficCheckBox, busCheckBox, controlsLayout, titleText, settingsButton, legendLayout, bottomLayout, closeButton, infoText, mapView) {

    /**
     * Bit 1 marks a new state and bit 2 a full invalidate. It starts at 0 and nothing in the
     * constructor raises it, so no binding is pending until setRailmapState or invalidateAll runs.
     */
    @JvmField
    var dirtyFlags: Long = 0L

    /**
     * Maps layout view ids to their slots (7 to 20) in the bindings array; it is filled once when
     * the class loads.
     */
    companion object {
        @JvmField
        val VIEW_ID_MAP: SparseIntArray = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.map_view, 7)
            VIEW_ID_MAP.put(R.id.map_first_popup, 8)
            VIEW_ID_MAP.put(R.id.map_popup_label, 9)
            VIEW_ID_MAP.put(R.id.map_select_header, 10)
            VIEW_ID_MAP.put(R.id.map_selected_start, 11)
            VIEW_ID_MAP.put(R.id.map_start_label, 12)
            VIEW_ID_MAP.put(R.id.map_selected_goal, 13)
            VIEW_ID_MAP.put(R.id.map_goal_label, 14)
            VIEW_ID_MAP.put(R.id.map_select_footer, 15)
            VIEW_ID_MAP.put(R.id.btn_search_area, 16)
            VIEW_ID_MAP.put(R.id.map_select_area1, 17)
            VIEW_ID_MAP.put(R.id.imageView1, 18)
            VIEW_ID_MAP.put(R.id.btn_gps, 19)
            VIEW_ID_MAP.put(R.id.AdView, 20)

        }
    }

    /**
     * The six listener fields are created lazily on the first rebind with a non-null state and
     * reused afterwards; each rebind only replaces their state.
     */
    @JvmField
    var routeAreaListener: RouteAreaClickListener? = null
    @JvmField
    var mapInfoListener: MapInfoClickListener? = null
    @JvmField
    var busStopListener: BusStopCheckListener? = null
    @JvmField
    var stationListener: StationCheckListener? = null
    @JvmField
    var searchListener: SearchResultClickListener? = null
    @JvmField
    var noSearchListener: NoSearchClickListener? = null

    /**
     * Stores the state before flagging it so the scheduled rebind reads the new value; 3 is the id
     * setVariable accepts.
     */
    override fun setRailmapState(state: RailmapActivity.RailmapState?) {

        this.railmapState = state
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        super.notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Snapshotting and zeroing the flags in one locked step keeps a concurrent setRailmapState
     * from being lost: it sets a new bit and schedules another pass.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val state = this.railmapState
        var routeAreaListener: RouteAreaClickListener? = null
        var mapInfoListener: MapInfoClickListener? = null
        var busStopListener: BusStopCheckListener? = null
        var stationListener: StationCheckListener? = null
        var searchClickListener: SearchResultClickListener? = null
        var noSearchListener: NoSearchClickListener? = null
        if ((dirtyFlags and 0x3L) != 0L) {
            // With a null state all six locals stay null, so the views below lose their listeners
            // while the cached listeners keep the old state.
            if (state != null) {
                routeAreaListener = this.routeAreaListener
                if (routeAreaListener == null) {
                    routeAreaListener = RouteAreaClickListener()
                    this.routeAreaListener = routeAreaListener
                }
                routeAreaListener.state = state
                mapInfoListener = this.mapInfoListener
                if (mapInfoListener == null) {
                    mapInfoListener = MapInfoClickListener()
                    this.mapInfoListener = mapInfoListener
                }
                mapInfoListener.state = state
                busStopListener = this.busStopListener
                if (busStopListener == null) {
                    busStopListener = BusStopCheckListener()
                    this.busStopListener = busStopListener
                }
                busStopListener.state = state
                stationListener = this.stationListener
                if (stationListener == null) {
                    stationListener = StationCheckListener()
                    this.stationListener = stationListener
                }
                stationListener.state = state
                searchClickListener = this.searchListener
                if (searchClickListener == null) {
                    searchClickListener = SearchResultClickListener()
                    this.searchListener = searchClickListener
                }
                searchClickListener.state = state
                noSearchListener = this.noSearchListener
                if (noSearchListener == null) {
                    noSearchListener = NoSearchClickListener()
                    this.noSearchListener = noSearchListener
                }
                noSearchListener.state = state
            }
        }
        // Wiring: closeButton goes to NoSearchClickListener, legendLayout to
        // RouteAreaClickListener, menuButton to MapInfoClickListener and settingsButton to
        // SearchResultClickListener. trafficCheckBox goes to BusStopCheckListener and busCheckBox
        // to StationCheckListener.
        if ((dirtyFlags and 0x3L) != 0L) {
            this.closeButton.setOnClickListener(noSearchListener)

            this.legendLayout.setOnClickListener(routeAreaListener)

            this.menuButton.setOnClickListener(mapInfoListener)

            this.settingsButton.setOnClickListener(searchClickListener)
            // No attribute-change listener is passed, so the checkbox gets only the given change
            // listener, or none when it is null.
            CompoundButtonBindingAdapter.setListeners(this.trafficCheckBox, busStopListener, null)
            CompoundButtonBindingAdapter.setListeners(this.busCheckBox, stationListener, null)
        }

    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 3 is handled; other ids return false, and a value of another type fails the
     * cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            setRailmapState(variable as RailmapActivity.RailmapState?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    class RouteAreaClickListener : View.OnClickListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onClick(view: View) {
            val activity = state!!.`this$0`
            // The list items come from the list_routemap_area string array in its resource order,
            // and selections are handled by RailmapRouteMapClickListener.
            val areas = activity.resources.getStringArray(R.array.list_routemap_area)
            val builder = CustomTitleDialogBuilder(activity)
            builder.setTitleText(activity.getString(R.string.routemap_area))
            builder.setItems(areas, RailmapRouteMapClickListener(activity)).show()
        }
    }

    class MapInfoClickListener : View.OnClickListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onClick(view: View) {
            val currentState = state!!
            // The dialog is built on the clicked view's context, while the telemetry object comes
            // from the activity's own binding and is passed to MapAppInfoClickListener.
            val context = view.context
            val telemetry = currentState.`this$0`.binding.mapView.getTelemetry()
            // The five entries are shown in this fixed order, so anything that acts on a chosen
            // item's position shifts if entries are added or reordered.
            val items = arrayOf<CharSequence>(ResourceTimeUtils.getString(R.string.mapbox_app_info_mapbox),
                    ResourceTimeUtils.getString(R.string.mapbox_app_info_open_street_map),
                    ResourceTimeUtils.getString(R.string.mapbox_app_info_ly_corp),
                    ResourceTimeUtils.getString(R.string.mapbox_app_info_location),
                    ResourceTimeUtils.getString(R.string.mapbox_app_info_terms))
            val builder = CustomTitleDialogBuilder(context)
            builder.setTitleFromResource(R.string.mapbox_app_info_title)
            builder.setItems(items, MapAppInfoClickListener(context, telemetry)).show()
        }
    }

    class BusStopCheckListener : CompoundButton.OnCheckedChangeListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            val activity = state!!.`this$0`
            // Checking asks the activity to show pin type 2; unchecking removes the busStopPins
            // list under the "bus-stop-pin" id. The listener fires on every checked-state change,
            // including ones made in code.
            if (isChecked) {
                activity.showPins(2)
            } else {
                RailmapActivity.removePins(activity, activity.busStopPins, "bus-stop-pin")
            }
        }
    }

    class StationCheckListener : CompoundButton.OnCheckedChangeListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            val activity = state!!.`this$0`
            // Mirrors BusStopCheckListener, using type 1, stationPins and the "station-pin" id.
            if (isChecked) {
                activity.showPins(1)
            } else {
                RailmapActivity.removePins(activity, activity.stationPins, "station-pin")
            }
        }
    }

    class SearchResultClickListener : View.OnClickListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onClick(view: View) {
            val activity = state!!.`this$0`
            // Does nothing without search conditions. Otherwise it starts Transit with the
            // conditions and key_fragment_id 3, using a request code read from resources, and the
            // result returns to the activity's onActivityResult under that code.
            if (activity.hasSearchConditions) {
                val intent = Intent(activity, Transit::class.java)
                intent.putExtra(activity.getString(R.string.key_search_conditions), activity.searchConditions)
                intent.putExtra("key_fragment_id", 3)
                activity.startActivityForResult(intent,
                        activity.resources.getInteger(R.integer.req_code_for_search_result_list))
            }
        }
    }

    class NoSearchClickListener : View.OnClickListener {
        @JvmField
        var state: RailmapActivity.RailmapState? = null

        override fun onClick(view: View) {
            val activity = state!!.`this$0`
            // Tests the opposite of SearchResultClickListener, so for any value of
            // hasSearchConditions exactly one of the settingsButton and closeButton listeners
            // acts.
            if (!activity.hasSearchConditions) {
                activity.updateSelectMode(false)
            }
        }
    }

}
