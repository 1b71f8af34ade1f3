package jp.co.weltalin.android.haas.storevisit.predict.area.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The area a location is predicted in: its geohash and its Japanese third-mesh code. */
class PredictAreaUseCaseTest {

    @Test
    fun areaCodesOfAPoint() {
        assertEquals("xn76urx", PredictAreaUseCase.geoHash(35.6812, 139.7671))
        assertEquals("u4pruydqqvj", PredictAreaUseCase.geoHash(57.64911, 10.40744, 11))
        assertEquals("53394611", PredictAreaUseCase.japanMesh(35.6812, 139.7671))
    }

    @Test
    fun noMeshOutsideJapan() {
        assertNull(PredictAreaUseCase.japanMesh(57.64911, 10.40744))
    }
}
