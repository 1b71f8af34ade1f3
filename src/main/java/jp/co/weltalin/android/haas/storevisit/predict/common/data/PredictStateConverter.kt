/*
 * Maps PredictState to and from integers for Room: NOT_PREDICTED is 0 and PREDICTED is 1.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import androidx.room.TypeConverter

internal class PredictStateConverter {
    @TypeConverter
    fun fromInt(value: Int): PredictState {
        // Any other stored integer, such as 2, throws IllegalArgumentException instead of falling
        // back to a default.
        return when (value) {
            0 -> PredictState.NOT_PREDICTED
            1 -> PredictState.PREDICTED
            else -> throw IllegalArgumentException("Invalid predict state: $value")
        }
    }

    @TypeConverter
    fun toInt(state: PredictState): Int {
        return when (state) {
            PredictState.NOT_PREDICTED -> 0
            PredictState.PREDICTED -> 1
        }
    }
}
