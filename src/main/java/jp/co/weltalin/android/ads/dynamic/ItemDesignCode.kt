/*
 * Lists eight carousel item designs, each paired with its snake-case code string, such as
 * item_dynamic_carousel_003 for the third entry.
 */
package jp.co.weltalin.android.ads.dynamic

enum class ItemDesignCode(val value: String) {
    ITEM_DYNAMIC_CAROUSEL_001("item_dynamic_carousel_001"),
    ITEM_DYNAMIC_CAROUSEL_002("item_dynamic_carousel_002"),
    ITEM_DYNAMIC_CAROUSEL_003("item_dynamic_carousel_003"),
    ITEM_DYNAMIC_CAROUSEL_004("item_dynamic_carousel_004"),
    ITEM_DYNAMIC_CAROUSEL_005("item_dynamic_carousel_005"),
    ITEM_DYNAMIC_CAROUSEL_006("item_dynamic_carousel_006"),
    ITEM_DYNAMIC_CAROUSEL_007("item_dynamic_carousel_007"),
    ITEM_DYNAMIC_CAROUSEL_008("item_dynamic_carousel_008")
}
