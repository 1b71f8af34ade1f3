/*
 * Content kinds written as lowercase names. Unlike ContentItemType, this set also has SPACER and
 * EXPAND.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import app.valueprovider.StringValueProvider

enum class ContentType : StringValueProvider {
    HEADLINE, TEXT, LINK, SPACER, EXPAND;

    override fun toValue(): String {
        return name.lowercase()
    }
}
