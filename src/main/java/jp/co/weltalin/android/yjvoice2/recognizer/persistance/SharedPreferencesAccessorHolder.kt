/*
 * Creates one SharedPreferencesAccessor on construction and keeps it for the holder's lifetime.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.persistance

import android.app.Activity

class SharedPreferencesAccessorHolder(context: Activity) {

    val accessor: SharedPreferencesAccessor

    init {
        accessor = SharedPreferencesAccessor(context)
    }
}
