/*
 * Reads a map view's XML attributes into mutable settings. It starts from defaults: compass and
 * scale bar on, zoom, rotate, tilt and traffic off, tag "yw-navi-view", priority 0. The styleable
 * array the view passes decides how TypedArray indices map to fields. With null attrs no resources
 * are touched and the defaults stay.
 */
package app.navi.map

import android.content.Context
import android.util.AttributeSet
import jp.co.weltalin.android.apps.transit.StyleableIds

class MapViewAttributes constructor(
        context: Context,
        attrs: AttributeSet?,
        styleable: IntArray) {
    var tag = "yw-navi-view"
    var trafficEnabled = false
    var compassEnabled = true
    var scaleBarEnabled = true
    var zoomEnabled = false
    var rotateEnabled = false
    var tiltEnabled = false
    var priority = 0

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, styleable)
            when {
                // equals on an IntArray compares references, so this branch runs only when the
                // very StyleableIds.naviMapAttrs object is passed. An array with equal contents
                // matches neither branch, and then no attribute is read.
                styleable.equals(StyleableIds.naviMapAttrs) -> {
                    for (i in 0 until typedArray.indexCount) {
                        val index = typedArray.getIndex(i)
                        // getIndex returns a position within styleable, so 5 means the sixth entry
                        // of naviMapAttrs. Reordering that array requires changing these numbers.
                        when (index) {
                            5 -> compassEnabled = typedArray.getBoolean(index, true)
                            3 -> scaleBarEnabled = typedArray.getBoolean(index, true)
                            1 -> zoomEnabled = typedArray.getBoolean(index, false)
                            0 -> rotateEnabled = typedArray.getBoolean(index, false)
                            2 -> tiltEnabled = typedArray.getBoolean(index, false)
                            // A missing or null string keeps the current tag.
                            4 -> typedArray.getString(index)?.let { tag = it }
                        }
                    }
                }
                // The mapAttrs array uses its own positions, so 3 here maps to the compass, not
                // the scale bar.
                styleable.equals(StyleableIds.mapAttrs) -> {
                    for (i in 0 until typedArray.indexCount) {
                        val index = typedArray.getIndex(i)
                        when (index) {
                            3 -> compassEnabled = typedArray.getBoolean(index, true)
                            1 -> scaleBarEnabled = typedArray.getBoolean(index, true)
                            0 -> trafficEnabled = typedArray.getBoolean(index, false)
                            2 -> priority = typedArray.getInt(index, 0)
                        }
                    }
                }
            }
            // Whenever attrs is non-null, these four fields end up false after either branch, so
            // the values read above for them do not remain.
            zoomEnabled = false
            rotateEnabled = false
            trafficEnabled = false
            tiltEnabled = false
            // recycle hands the TypedArray back, so it must not be read after this line.
            typedArray.recycle()
        }
    }
}
