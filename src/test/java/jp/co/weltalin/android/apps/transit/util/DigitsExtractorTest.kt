package jp.co.weltalin.android.apps.transit.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DigitsExtractorTest {

    @Test
    fun keepsOnlyTheDigits() {
        assertEquals("0930", DigitsExtractor().invoke("09:30 発").toString())
    }
}
