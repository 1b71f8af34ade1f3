package jp.co.weltalin.android.ads.spbpdad.state

import androidx.compose.ui.graphics.Color

/**
 * The item badges the carousel card draws: string is the ad response's badge type
 * (as dynamic.BadgeType's values), color the badge's background.
 */
internal enum class BadgeType(val string: String, val color: Color) {
    DISCOUNT("discount", Color(0xFFE60012)),
    OTHER("other", Color(0xFFFF8C00)),
}
