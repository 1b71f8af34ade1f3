/*
 * Pairs a style type with a url that can be reassigned later.
 */
package jp.co.weltalin.android.walk.navi.entity

data class MapStyle(
    val type: String,
    var url: String
)
