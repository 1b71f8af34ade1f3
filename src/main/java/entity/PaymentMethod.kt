package entity

import jp.co.weltalin.android.maps.place.domain.model.place.PaymentType

/** A way to pay: whether the place takes it ([available]), its [type] and the [brands] it takes (null: unknown). */
class PaymentMethod(val available: Boolean, val type: PaymentType, val brands: List<String>?)
