/*
 * Maps each badge kind to the lowercase string key it carries.
 */
package jp.co.weltalin.android.ads.dynamic

enum class BadgeType(val value: String) {
    DISCOUNT("discount"),
    OTHER("other")
}
