/*
 * Callback receiving a Context, an AttributeSet and a density value.
 */
package map.plugin

import android.content.Context
import android.util.AttributeSet

interface ViewInflater {

    fun onInflate(
        context: Context,
        attributeSet: AttributeSet,
        density: Float
    )
}
