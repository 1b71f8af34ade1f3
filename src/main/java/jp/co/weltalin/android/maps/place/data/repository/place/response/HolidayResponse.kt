/*
 * Models a holiday list response whose items each pair a name with a Date. Item is a plain class,
 * so its value equality, hash and text form are written by hand.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class HolidayResponse(
        val items: List<Item>
) {
    @JsonClass(generateAdapter = true)
    class Item(val name: String,
            val date: Date) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            return date == other.date && name == other.name
        }

        /**
         * Combines date and then name with the factor 31; Int overflow simply wraps.
         */
        override fun hashCode(): Int = date.hashCode() * 31 + name.hashCode()

        override fun toString(): String = "Item(date=$date, name=$name)"
    }
}
