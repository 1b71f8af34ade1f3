/*
 * Spherical-earth helpers on Mapbox Points: the initial bearing between two points, the
 * destination from a start, distance and bearing, and the great-circle distance. All three work in
 * radians internally. UnitConversion.FACTORS gives length per radian for a unit name. That turns
 * central angles into distances, and distances in metres back into angles.
 */
package geo;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.mapbox.geojson.Point;

public final class GeoUtils {
    /**
     * Returns degrees in -180..180, because atan2 stays within -π..π. For example, from (0,0) to
     * longitude 1, latitude 0, the result is atan2(sin 1°, 0) = 90, due east.
     */
    public static double bearing(@NonNull Point point, @NonNull Point point2) {
        double longitude = point.longitude();
        double longitude2 = point2.longitude();
        double latitude = point.latitude();
        double latitude2 = point2.latitude();
        double d = (UnitConversion.degreesToRadians(longitude2) - UnitConversion.degreesToRadians(longitude));
        double lat1 = UnitConversion.degreesToRadians(latitude);
        double lat2 = UnitConversion.degreesToRadians(latitude2);
        return Math.atan2(Math.sin(d) * Math.cos(lat2), (Math.cos(lat1) * Math.sin(lat2)) - (Math.cos(d) * (Math.sin(lat1) * Math.cos(lat2)))) % 6.283185307179586d * 180.0d / 3.141592653589793d;
    }

    @NonNull
    public static Point destination(@NonNull Point point, @FloatRange(from = 0.0d) double distance, @FloatRange(from = -180.0d, to = 180.0d) double bearing) {
        double longitude = UnitConversion.degreesToRadians(point.longitude());
        double latitude = UnitConversion.degreesToRadians(point.latitude());
        double bearingRad = UnitConversion.degreesToRadians(bearing);
        // Metres divided by the metres factor gives the angular distance in radians. A distance of
        // 0 returns the start point unchanged, because the atan2 term becomes 0.
        double angularDistance = distance / UnitConversion.FACTORS.get("metres");
        double sin = Math.cos(angularDistance) * Math.sin(latitude);
        double cos = Math.sin(angularDistance) * Math.cos(latitude);
        double asin = Math.asin((Math.cos(bearingRad) * cos) + sin);
        // Longitude is only reduced modulo 2π, not wrapped to -180..180, so a result can fall
        // outside that range.
        return Point.fromLngLat((((Math.atan2(Math.cos(latitude) * (Math.sin(angularDistance) * Math.sin(bearingRad)), Math.cos(angularDistance) - (Math.sin(asin) * Math.sin(latitude))) + longitude) % 6.283185307179586d) * 180.0d) / 3.141592653589793d, ((asin % 6.283185307179586d) * 180.0d) / 3.141592653589793d);
    }

    public static double distance(@NonNull Point point, @NonNull Point point2, @NonNull String units) {
        double dLat = UnitConversion.degreesToRadians(point2.latitude() - point.latitude());
        double dLon = UnitConversion.degreesToRadians(point2.longitude() - point.longitude());
        double lat1 = UnitConversion.degreesToRadians(point.latitude());
        double lat2 = UnitConversion.degreesToRadians(point2.latitude());
        double sinLat = Math.pow(Math.sin(dLat / 2.0d), 2.0d);
        double sinLon = Math.pow(Math.sin(dLon / 2.0d), 2.0d);
        double a = Math.cos(lat2) * (Math.cos(lat1) * sinLon) + sinLat;
        // This is the haversine formula. For example, from (0,0) to longitude 90 on the equator, a
        // = 0.5 and c = π/2, so the result is the unit's factor times π/2.
        double c = Math.atan2(Math.sqrt(a), Math.sqrt(1.0d - a)) * 2.0d;
        return UnitConversion.FACTORS.get(units) * c;
    }
}
