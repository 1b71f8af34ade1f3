/*
 * Cursor getters by column name; getColumnIndex returns -1 for an unknown column.
 */
package jp.co.weltalin.android.haas.core.extension

import android.database.Cursor

fun Cursor.getString(columnName: String): String = getString(getColumnIndex(columnName))

fun Cursor.getLong(columnName: String): Long = getLong(getColumnIndex(columnName))
