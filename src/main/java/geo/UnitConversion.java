package geo;

import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfConversion;

import java.util.Collections;
import java.util.Map;

/**
 * Angle and length conversions for GeoUtils, handed on to Turf: FACTORS gives, per length unit,
 * the length of one radian of arc on the earth.
 */
public final class UnitConversion {
    public static final Map<String, Double> FACTORS = Collections.singletonMap(TurfConstants.UNIT_METRES,
            TurfConversion.convertLength(1.0d, TurfConstants.UNIT_RADIANS, TurfConstants.UNIT_METRES));

    private UnitConversion() {
    }

    public static double degreesToRadians(double degrees) {
        return TurfConversion.degreesToRadians(degrees);
    }
}
