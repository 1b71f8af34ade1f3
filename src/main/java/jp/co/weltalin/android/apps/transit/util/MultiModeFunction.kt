/*
 * Applies one of three conversions chosen by the mode fixed at construction. The argument must
 * have the type that mode casts to, or the call throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.res.Resources
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElementSerializer

class MultiModeFunction(val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> (value as CharSequence).length > 0
            1 -> JsonElementSerializer.a(value as ClassSerialDescriptorBuilder)
            else -> {
                val resources = value as Resources
                false
            }
        }
    }
}
