package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import app.valueprovider.IntValueProvider

/**
 * A user's answer to an agreement as the agreement server keeps it, numeric in its JSON: 0 while
 * none is recorded, 1 once agreed.
 */
enum class PpaAgreementStatus(private val value: Int) : IntValueProvider {
    NONE(0), AGREE(1);

    override fun toValue(): Int = value
}
