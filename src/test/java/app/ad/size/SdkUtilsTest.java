package app.ad.size;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SdkUtilsTest {

    @Test
    public void distanceMetersFollowsTheGreatCircle() {
        // One degree of longitude on the equator on a 6370300 m sphere.
        assertEquals(111182.0, SdkUtils.distanceMeters(0.0, 0.0, 0.0, 1.0), 1.0);
    }

    @Test
    public void distanceMetersOfOnePointIsZeroNotNaN() {
        // Rounding can push the dot product above 1; the clamp keeps acos finite.
        for (double lat = 35.0; lat < 36.0; lat += 0.0137) {
            assertEquals(0.0, SdkUtils.distanceMeters(lat, 139.767125, lat, 139.767125), 1.0);
        }
    }
}
