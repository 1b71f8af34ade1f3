package jp.co.weltalin.android.haas.core.util

import android.os.Build

object BuildWrapper {
    val versionSDKInt: Int
        get() = Build.VERSION.SDK_INT

    val model: String
        get() = Build.MODEL
}
