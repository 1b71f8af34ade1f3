package basicinfo

import basicinfomodel.BusinessHoursInfo
import basicinfomodel.PhoneInfo
import basicinfomodel.SanitaryInfo
import basicinfomodel.SuggestionInfo
import intent.callPhone
import overviewlog.BasicInfoLink
import overviewlog.ImpressionLog

/** Logs the tap that opens the business hours. */
class BusinessHoursExpandAction(private val factory: BasicInfoItemFactory) : () -> Unit {
    override fun invoke() = factory.impressionLog.click(BasicInfoLink.BusinessHoursDetail)
}

/** Logs the tap that opens the payment methods. */
class PaymentExpandAction(private val impressionLog: ImpressionLog) : () -> Unit {
    override fun invoke() = impressionLog.click(BasicInfoLink.PaymentDetail)
}

/** Logs the tap that opens the seats. */
class SeatExpandAction(private val factory: BasicInfoItemFactory) : () -> Unit {
    override fun invoke() = factory.impressionLog.click(BasicInfoLink.SeatDetail)
}

/** Logs the tap that opens the smoking kinds. */
class SmokingExpandAction(private val factory: BasicInfoItemFactory) : () -> Unit {
    override fun invoke() = factory.impressionLog.click(BasicInfoLink.SmokingDetail)
}

/** Logs the tap that opens the charging spot. */
class EvChargingExpandAction(private val factory: BasicInfoItemFactory) : () -> Unit {
    override fun invoke() = factory.impressionLog.click(BasicInfoLink.EvChargingDetail)
}

/** Logs the tap that opens the other facts. */
class AdditionalExpandAction(private val factory: BasicInfoItemFactory) : () -> Unit {
    override fun invoke() = factory.impressionLog.click(BasicInfoLink.AdditionalDetail)
}

/** Logs the tap on the phone number and opens the dialler on it. */
class PhoneClickAction(private val factory: BasicInfoItemFactory, private val info: PhoneInfo) : () -> Unit {
    override fun invoke() {
        factory.impressionLog.click(BasicInfoLink.Phone)
        callPhone(factory.context, info.phoneNumber)
    }
}

/** The "suggest a time change" link in the business hours line: runs the info's suggest action. */
class SuggestTimeSpanAction(private val info: BusinessHoursInfo) : () -> Unit {
    override fun invoke() = info.suggestOperationTimeClick()
}

/** The "suggest a time change" link in the opened business hours: runs the info's suggest action. */
class SuggestTimeAction(private val info: BusinessHoursInfo) : () -> Unit {
    override fun invoke() = info.suggestOperationTimeClick()
}

/** The hygiene line's tap: runs the info's action on it. */
class SanitaryRowClickAction(private val info: SanitaryInfo) : () -> Unit {
    override fun invoke() = info.onClick(info)
}

/** The correction request line's tap: runs the info's action on the place. */
class SuggestionRowClickAction(private val info: SuggestionInfo) : () -> Unit {
    override fun invoke() = info.onClick(info.poiData)
}
