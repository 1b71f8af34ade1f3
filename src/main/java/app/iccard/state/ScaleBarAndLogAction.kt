/*
 * Runs one of two actions picked by kind. With kind 0 it records an IC card read result through
 * the ScreenLogger held in context. With any other kind it fills a scale bar settings builder
 * using the MapBoxView held in context. Both paths return Unit.
 */
package app.iccard.state

import app.ads.measurement.ScreenLogger
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView

/**
 * kind 0: logs an IC card read result; any other kind: configures the map scale bar.
 */
class ScaleBarAndLogAction(val context: Any, val kind: Int) : (Any?) -> Any {
        override fun invoke(param: Any?): Any {
            if (kind == 0) {
                // The parameter must match the kind; a param or context of another type throws
                // ClassCastException here or on the casts below.
                val event = param as IcCardUltHandler.IcCardReadResultEvent
                (this.context as ScreenLogger).logEvent(
                    "icread", hashMapOf("readst" to event.logName)
                )
                return Unit
            }
            val builder = param as ScaleBarSettings.a_2
            val mapBoxView = this.context as MapBoxView
            val density = mapBoxView.context.resources.displayMetrics.density
            builder.a = true
            builder.o = true
            // Both values scale with screen density: at density 2.0 this gives 30 and the next
            // line gives 90.
            builder.f = density * 15.0f
            builder.c = density * 45.0f
            // Gravity.BOTTOM | Gravity.START
            builder.b = 8388691
            return Unit
        }
    }
