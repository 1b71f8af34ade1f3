/*
 * Models audio device kinds as a sealed set of singleton objects, each with a fixed integer code,
 * plus a data class that carries any other code.
 */
package app.recording

import androidx.annotation.RequiresApi

sealed class AudioDeviceType(
    val code: Int
) {
    object BuiltInDeviceType : AudioDeviceType(12)

    object WiredDeviceType : AudioDeviceType(7)

    object UsbDeviceType : AudioDeviceType(15)

    object LineDeviceType : AudioDeviceType(3)

    object ExternalDeviceType : AudioDeviceType(11)

    @RequiresApi(26)
    object ApiGatedDeviceType : AudioDeviceType(22)

    @RequiresApi(31)
    object LegacyDeviceType : AudioDeviceType(26)

    data class UnknownDeviceType(val value: Int) : AudioDeviceType(value) {
        override fun toString(): String = "Unknown($value)"
    }

    /**
     * Objects print their class name, such as BuiltInDeviceType; the fallback applies only when
     * the class has no simple name.
     */
    override fun toString(): String =
        this::class.simpleName
            ?: "Unknown($code)"
}
