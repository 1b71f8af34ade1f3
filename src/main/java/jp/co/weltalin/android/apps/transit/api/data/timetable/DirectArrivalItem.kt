package jp.co.weltalin.android.apps.transit.api.data.timetable

import java.io.Serializable

/**
 * 直通で行ける到着バス停1件。一覧では読みの先頭1文字ごとにまとめて表示する。
 */
data class DirectArrivalItem(
    /** バス路線コード */
    @JvmField
    val lineCode: String? = null,
    /** 行き先（表示用） */
    @JvmField
    val destName: String? = null,
    /** バス停名の読み */
    @JvmField
    val yomi: String = "",
    /** バス停名 */
    @JvmField
    val name: String = ""
) : Serializable
