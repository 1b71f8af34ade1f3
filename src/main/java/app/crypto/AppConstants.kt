/*
 * Exposes a zero constant; initializing this object first touches ThrowableSupport and
 * PlatformInfo.Holder.value.
 */
package app.crypto

import app.platform.PlatformInfo
import app.util.throwable.ThrowableSupport

object AppConstants {
    @JvmField
    val instance: Int = 0

    init {
        ThrowableSupport.javaClass
        val holderValue: Int? = PlatformInfo.Holder.value
    }
}
