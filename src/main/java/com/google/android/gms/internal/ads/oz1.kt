package com.google.android.gms.internal.ads

/**
 * Keys of the area check: a is the response header that carries the area, b the prefix of its
 * value, which the area number follows.
 */
class oz1 {
    @JvmField
    val a: Any = "X-Area-Type"

    @JvmField
    val b: Any = "area"
}
