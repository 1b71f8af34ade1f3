package geo;

import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfConversion;

import java.util.HashMap;
import java.util.Map;

/**
 * Angle and length conversions for GeoUtils, handed on to Turf: FACTORS gives, per length unit,
 * the length of one radian of arc on the earth.
 */
public final class UnitConversion {
    public static final Map<String, Double> FACTORS = new HashMap<>();

    static {
        // Both spellings of the metre, as the callers name it.
        for (String unit : new String[] {TurfConstants.UNIT_METRES, TurfConstants.UNIT_METERS}) {
            FACTORS.put(unit, TurfConversion.convertLength(1.0d, TurfConstants.UNIT_RADIANS, unit));
        }
    }

    private UnitConversion() {
    }

    public static double degreesToRadians(double degrees) {
        return TurfConversion.degreesToRadians(degrees);
    }
}
