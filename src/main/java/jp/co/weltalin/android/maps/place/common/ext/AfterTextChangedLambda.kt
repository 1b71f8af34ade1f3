/*
 * Supplies a no-op callback taking an Editable, for use as a default.
 */
package jp.co.weltalin.android.maps.place.common.ext

import android.text.Editable

// 何もしない既定のコールバック
internal class AfterTextChangedLambda : (Editable?) -> Unit {
    override fun invoke(p1: Editable?) {}
}
