/*
 * Dispatches on mode to one of three view actions: placing a layout child at the origin, finishing
 * a category screen when a true result arrives, or posting the station behind a tapped list row on
 * the event bus.
 */
package androidx.work.impl.utils

import android.os.Bundle
import android.view.View

import androidx.compose.ui.layout.Placeable

import app.transit.list.StationListAdapter
import app.model.StationDataHolder

import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexAllCategory


import eventbus.EventBus as EventDispatcher

class ViewActionHandler(val data: Any, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // A status query; the served library runs it in its own private code and never hands
            // this callback out.
            0 -> throw UnsupportedOperationException()
            1 -> {
                // p1 serves as the PlacementScope receiver that place needs, and the Placeable
                // held in data is put at offset (0, 0).
                with(p1 as Placeable.PlacementScope) {
                    (data as Placeable).place(0, 0)
                }
            }
            2 -> {
                if ((p1 as Boolean?) == true) {
                    (data as MelribexAllCategory).finish()
                }
                Unit
            }
            else -> {
                EventDispatcher.getInstance().post(
                    StationDataHolder().apply {
                        // The row's adapter position, as a string, is the key into the Bundle; for
                        // position 3 the key is "3". A missing or non-StationData entry leaves
                        // station null, and the holder is still posted.
                        station = (data as Bundle).getSerializable(
                            ((p1 as View).tag as StationListAdapter.StationViewHolder).adapterPosition.toString()
                        ) as? StationData
                    }
                )
                Unit
            }
        }
    }
}
