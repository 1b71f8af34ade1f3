package jp.co.weltalin.android.apps.transit.api.data

import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket
import jp.co.weltalin.android.apps.transit.api.data.questionnaire.QuestionnaireData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Display periods read through DateUtils: API datetimes (yyyyMMddHHmm) and questionnaire dates (yyyy-MM-dd). */
class PromotionPeriodTest {

    private fun shifted(days: Int, pattern: String): String {
        val calendar = Calendar.getInstance().apply { add(Calendar.DATE, days) }
        return SimpleDateFormat(pattern, Locale.JAPANESE).format(calendar.time)
    }

    @Test
    fun ticketPromotionHoldsOnlyBetweenItsParsableDates() {
        val datetime = "yyyyMMddHHmm"
        assertTrue(DiscountedTicket(promoStartDate = shifted(-1, datetime), promoEndDate = shifted(1, datetime)).isInPromotionPeriod())
        assertFalse(DiscountedTicket(promoStartDate = shifted(1, datetime), promoEndDate = shifted(2, datetime)).isInPromotionPeriod())
        assertFalse(DiscountedTicket(promoStartDate = "soon", promoEndDate = shifted(1, datetime)).isInPromotionPeriod())
    }

    @Test
    fun questionnaireShowsOnItsFirstAndLastDay() {
        fun data(start: Int, end: Int) = QuestionnaireData.AndroidData.Data(
            shifted(start, "yyyy-MM-dd"), shifted(end, "yyyy-MM-dd"), null, "", ""
        )
        assertTrue(data(0, 0).isWithinDisplayPeriod())
        assertFalse(data(-3, -1).isWithinDisplayPeriod())
    }
}
