/*
 * Kinds of content item, each written as its lowercase name, so LINK becomes "link".
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import app.valueprovider.StringValueProvider

enum class ContentItemType : StringValueProvider {
    HEADLINE, TEXT, LINK;

    override fun toValue(): String {
        return name.lowercase()
    }
}
