package jp.co.weltalin.android.apps.transit.util.navi

import org.junit.Assert.assertEquals
import org.junit.Test

/** Route-detail formats: distances in m or km, and HHmm departure times from the API. */
class NaviFormatUtilTest {

    @Test
    fun distancesRoundAwayFromZeroInKilometres() {
        assertEquals("13", NaviFormatUtil.formatDistance(12.5))
        assertEquals("1.3", NaviFormatUtil.formatDistance(1234.0))
        assertEquals("10", NaviFormatUtil.formatDistance(9960.0))
        assertEquals("13", NaviFormatUtil.formatDistance(12345.0))
    }

    @Test
    fun onlyFourDigitTimesAreShown() {
        assertEquals("09:30", NaviFormatUtil.formatDepartureTime("0930"))
        assertEquals("", NaviFormatUtil.formatDepartureTime("930"))
        assertEquals("", NaviFormatUtil.formatDepartureTime("09:3"))
    }
}
