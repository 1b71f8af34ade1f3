/*
 * Names three payment kinds: credit card, QR code and electronic money.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

enum class PaymentType {
    CREDIT_CARD,
    QR_CODE,
    ELECTRONIC_MONEY
}
