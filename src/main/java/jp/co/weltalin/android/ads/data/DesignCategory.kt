/*
 * Maps each ad design category to its lowercase string value.
 */
package jp.co.weltalin.android.ads.data

enum class DesignCategory(val value: String) {
    DEFAULT("default"),
    RECTANGLE("rectangle"),
    BAR("bar"),
    INFEED("infeed");

    companion object
}
