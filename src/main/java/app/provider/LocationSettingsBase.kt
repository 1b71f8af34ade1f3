/*
 * Base for location-component settings objects whose subclasses supply the current settings, ad
 * objects, a key template, and applySettings. c0, setEnabled, a, and v share one path: call
 * settings.a(), change a field on the result, build it with a(), store that in o through the l_2
 * cast, then call applySettings. For kind 4, toString returns the subclass's state as
 * Base64-encoded Java serialization, and decodeHashMap reads that text back.
 */
package app.provider

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.android.gms.internal.ads.dr0
import com.google.android.gms.internal.ads.jv0
import com.google.android.gms.internal.ads.nr0
import com.google.android.gms.internal.ads.od2
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.locationcomponent.generated.b_2
import com.mapbox.maps.plugin.locationcomponent.l_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

abstract class LocationSettingsBase(@JvmField val kind: Int) : b_2 {

    companion object {
        @JvmStatic
        fun decodeHashMap(value: String?): HashMap<*, *>? {
            try {
                if (!TextUtils.isEmpty(value)) {
                    // Reverses toString's kind-4 encoding, and null or empty input returns null. A
                    // decoded object that is not a HashMap throws ClassCastException, which these
                    // catch blocks do not handle.
                    val data = Base64.decode(value!!.toByteArray(), Base64.DEFAULT)
                    val start = ObjectInputStream(ByteArrayInputStream(data))

                    return start.readObject() as HashMap<*, *>
                }
            } catch (ioException: IOException) {
                Log.d("l", "decode object failure")
            } catch (classNotFoundException: ClassNotFoundException) {
                Log.d("l", "decode object failure")
            }

            return null
        }

        // Passes a possibly null value through a non-null return type without a runtime check
        @Suppress("UNCHECKED_CAST")
        private fun <T> uncheckedCast(value: Any?): T = value as T
    }

    abstract val adConfig: dr0

    abstract val settings: LocationComponentSettings

    abstract val adSettings: nr0

    abstract val adResponse: jv0

    override fun toString(): String {
        when (kind) {
            4 -> {
                val encodedString: String? = try {
                    val stream = ByteArrayOutputStream()
                    val start = ObjectOutputStream(stream)

                    // A value in the map that cannot be serialized makes writeObject throw an
                    // IOException subclass, which leads to the null result.
                    start.writeObject(getSerializableState())

                    // Closing flushes the object stream's buffer, so reading the bytes before this
                    // point could miss data.
                    start.close()
                    Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                } catch (ioException: IOException) {
                    null
                }
                // Yields null when the state cannot be serialized
                return uncheckedCast(encodedString)
            }
            else -> return super.toString()
        }
    }

    override fun W(): Boolean {
        return settings.a
    }

    override fun c0() {
        // Only when j is false does it set k, store the settings, and reapply. Otherwise nothing
        // is written.
        if (!settings.j) {
            val copy = settings.a()
            copy.k = true
            val data = copy.a()
            // The cast requires the subclass to be an l_2, which declares o. Any other subclass
            // throws ClassCastException here.
            this as l_2
            o = data
            applySettings()
        }
    }

    override fun setEnabled(value: Boolean) {
        if (settings.a != value) {
            val copy = settings.a()
            copy.b = value
            val data = copy.a()
            this as l_2
            o = data
            applySettings()
        }
    }

    /**
     * Unlike the other setters, this always stores and reapplies, even when block changes nothing.
     */
    override fun a(block: Function1<Any?, Any?>) {
        val copy = settings.a()
        block.invoke(copy)
        val data = copy.a()
        this as l_2
        o = data
        applySettings()
    }

    override fun v(value: LocationPuck2D) {
        // Skips rebuilding when settings.m already equals value.
        if (settings.m != value) {
            val copy = settings.a()
            copy.a = value
            val data = copy.a()
            this as l_2
            o = data
            applySettings()
        }
    }

    abstract fun getSerializableState(): HashMap<*, *>

    abstract fun getKeyTemplate(): od2

    abstract fun applySettings()
}
