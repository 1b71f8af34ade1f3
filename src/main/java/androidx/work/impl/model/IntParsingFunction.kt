package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

import app.text.ConfigEntry


class IntParsingFunction(val tag: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        // Any tag other than 0 takes the parsing branch, so only 0 reaches the database call.
        return when (tag) {
            0 -> {
                WorkSpecDao_Impl.z(p1 as SQLiteConnection)
            }
            else -> {
                // Throws NumberFormatException when the value is not a decimal int, e.g. "12a" or
                // "3000000000".
                Integer.parseInt((p1 as ConfigEntry).value)
            }
        }
    }
}
