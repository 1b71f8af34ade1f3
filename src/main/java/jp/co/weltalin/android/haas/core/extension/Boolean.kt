/*
 * Maps a Boolean to 1 for true and 0 for false.
 */
package jp.co.weltalin.android.haas.core.extension

fun Boolean.toInt() = if (this) 1 else 0
