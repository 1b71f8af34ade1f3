/*
 * Shows a floor list and an "all floors" button, both inflated into the given layout, with the
 * list backed by a FloorItemsAdapter. Picking a floor reports its id through the callback and
 * marks it in the adapter. If the adapter is flagged as loaded, the list is first cut down to
 * enabled floors, then resized and handed back to the adapter. An id of Integer.MIN_VALUE, or any
 * id not in the list, selects the all-floors button instead.
 */
package qualavio

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import clickhandler.ViewClickHandler
import walk.navi.list.FloorItemsAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.entity.FloorItem
import jp.co.weltalin.android.walk.navi.view.YWFloorSelectorRoundedListView

// Floor list with an "all floors" button, both added to the given layout.
class FloorSelectorPanel(
    context: Context,
    val layout: ConstraintLayout,
    private val floorSelectedCallback: Function1<Int, Any?>,
) {
    private val itemHeight: Int = context.getResources().getDimensionPixelSize(R.dimen.yw_item_indoor_list_height)
    private val dividerHeight: Int = context.getResources().getDimensionPixelSize(R.dimen.yw_indoor_module_divider_height)

    // Five and a half rows plus the five dividers between them.
    private val maxListHeight: Int = (kotlin.math.floor(5.5) * dividerHeight + itemHeight * 5.5).toInt()

    val listView: YWFloorSelectorRoundedListView by lazy {
        LayoutInflater.from(layout.context).inflate(R.layout.yw_view_list_floor, layout, false).apply { layout.addView(this) }
                as YWFloorSelectorRoundedListView
    }

    private val allFloorsButton: TextView by lazy {
        LayoutInflater.from(layout.context).inflate(R.layout.yw_view_button_floor, layout, false).apply {
            id = R.id.yw_floor_button_all
            layout.addView(this)
        } as TextView
    }

    val adapter: FloorItemsAdapter

    var floors: List<FloorItem> = emptyList()

    var selectedFloor: FloorItem? = null

    /**
     * Reading listView and allFloorsButton here inflates them and adds them to the layout, list
     * first, so both exist from construction on.
     */
    init {
        adapter = FloorItemsAdapter(context)
        listView.adapter = adapter
        listView.onItemClickListener = FloorItemClickListener(this)
        allFloorsButton.setOnClickListener(ViewClickHandler(this, 2))
    }

    fun selectFloor(floorId: Int) {
        val resolvedFloors: List<FloorItem>
        // updateAdapterFloors sets loaded only while some floor is disabled. The filter below
        // keeps only enabled floors, so the next update clears the flag and later calls skip this
        // block.
        if (adapter.loaded) {
            val allFloors = floors
            val dest = ArrayList<FloorItem>()
            for (o in allFloors) {
                if (o.enable) dest.add(o)
            }
            resolvedFloors = dest
            floors = resolvedFloors
            updateListHeight()
            updateAdapterFloors()
        }
        // The callback and the scroll run whether or not the list was filtered.
        floorSelectedCallback.invoke(floorId)
        scrollToFloor(floorId, true)
    }

    fun updateListHeight() {
        val params = listView.layoutParams
        val floorCount = floors.size
        // Example: 3 floors with item height 40 and divider 2 give 40*3 + 2*2 = 124 px, then
        // capped at maxListHeight.
        val contentHeight = if (floorCount == 0) 0
            else (itemHeight * floorCount + dividerHeight * (floorCount - 1))
        params.height = minOf(contentHeight, maxListHeight)
        listView.layoutParams = params
    }

    fun updateAdapterFloors() {
        val nextFloors = floors
        adapter.apply {
            // Passing the same list instance triggers no refresh, but selectFloor always passes a
            // new list.
            if (items !== nextFloors) {
                items = nextFloors
                val firstDisabledIdx = nextFloors.indexOfFirst { !it.enable }
                loaded = firstDisabledIdx >= 0
                notifyDataSetChanged()
            }
        }
    }

    fun scrollToFloor(floorId: Int, animate: Boolean) {
        with(adapter) {
            if (selectedFloorId != floorId) {
                selectedFloorId = floorId
                notifyDataSetChanged()
            }
            // Integer.MIN_VALUE stands for all floors and activates the button.
            allFloorsButton.isActivated = floorId == Integer.MIN_VALUE
            val index = items.indexOfFirst { it.floorId == floorId }
            // An id missing from items resets the selection to all floors.
            if (index < 0) {
                if (selectedFloorId != Integer.MIN_VALUE) {
                    selectedFloorId = Integer.MIN_VALUE
                    notifyDataSetChanged()
                }
                allFloorsButton.isActivated = true
            } else {
                // The bounds are strict, so a row at the first or last visible position counts as
                // hidden and is scrolled to. For example, index 2 with visible positions 2..6 is
                // scrolled to.
                val isVisible = index > listView.firstVisiblePosition
                        && index < listView.lastVisiblePosition
                if (!isVisible) {
                    if (animate) {
                        listView.smoothScrollToPosition(index)
                    } else {
                        // Without animation, the jump is posted to run later on the UI thread.
                        listView.post(SelectFloorRunnable(this@FloorSelectorPanel, index))
                    }
                }
            }
        }
    }

}
