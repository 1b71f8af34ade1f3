/*
 * Enumerates two video ad types, NORMAL and COMPACT, with no further data.
 */
package jp.co.weltalin.android.ymlv.player.ad

enum class YMLVVideoAdType {
    NORMAL,
    COMPACT,
}
