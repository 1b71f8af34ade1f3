package com.google.common.collect

import android.widget.Toast

/**
 * The toast the position simulator shows last, so that the next one replaces it.
 */
object o1_2 {
    @JvmField
    var b: Toast? = null
}
