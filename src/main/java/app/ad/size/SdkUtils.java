/*
 * Static helpers for argument and ad-session checks, map coordinate math and a main-thread test,
 * plus a singleton DataProvider returning a flag value. The checks throw IllegalArgumentException
 * or IllegalStateException instead of returning a status. distanceMeters and the toPoint/toLatLng
 * pair stand apart from the checks.
 */
package app.ad.size;

import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.ob_2;
import omid.AdSession;
import omid.Owner;

import java.util.List;

import jp.co.weltalin.android.walk.navi.navikit.core.NKDoublePoint;
import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;


public final class SdkUtils implements DataProvider {
    public static final SdkUtils INSTANCE = new SdkUtils();

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both throw.
     */
    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * started is checked before finished, so a session that never started reports "not started"
     * even if it is also finished.
     */
    public static void checkSessionStarted(AdSession session) {
        if (!session.started) {
            throw new IllegalStateException("AdSession is not started");
        }
        checkSessionNotFinished(session);
    }

    public static void checkSessionNotFinished(AdSession session) {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Spherical law of cosines. Each point becomes a unit vector, their dot product is the cosine
     * of the central angle, and the angle is scaled by a radius of 6,370,300 m. For example, two
     * equator points 1 degree apart give acos(cos 1°) = 0.017453 rad, about 111,183 m.
     */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double lon1Rad = (lon1 * 3.141592653589793d) / 180.0d;
        double x1 = Math.cos(lon1Rad) * Math.cos((lat1 * 3.141592653589793d) / 180.0d);
        double y1 = Math.sin(lon1Rad) * Math.cos((lat1 * 3.141592653589793d) / 180.0d);
        double z1 = Math.sin((lat1 * 3.141592653589793d) / 180.0d);
        double lon2Rad = (lon2 * 3.141592653589793d) / 180.0d;
        double x2 = Math.cos(lon2Rad) * Math.cos((lat2 * 3.141592653589793d) / 180.0d);
        double y2 = Math.sin(lon2Rad) * Math.cos((lat2 * 3.141592653589793d) / 180.0d);
        double z2 = Math.sin((lat2 * 3.141592653589793d) / 180.0d);
        // cosine of the central angle between the two unit vectors
        double cosAngle = (z2 * z1) + ((y2 * y1) + (x2 * x1));
        // Rounding can push the dot product just outside [-1, 1], for instance with identical
        // points, and acos would then return NaN.
        if (cosAngle < -1.0d) {
            cosAngle = -1.0d;
        }
        if (cosAngle > 1.0d) {
            cosAngle = 1.0d;
        }
        return Math.acos(cosAngle) * 6370300.0d;
    }

    public static void checkNativeImpression(AdSession session) {
        // Only sessions whose setup names NATIVE as impression owner pass.
        if (Owner.NATIVE != session.setup.impressionOwner) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Forward Mercator projection. The final point is doubled, so the world is 2^28 units wide,
     * and y is negated so north gives negative y. For example, latitude 0, longitude 0 maps to
     * shifted longitude 180, so projected x = 67,108,864 and the result is (134,217,728, 0).
     */
    public static NKDoublePoint toPoint(NKLatLng latLng) {
        NKDoublePoint point = new NKDoublePoint();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        double absLatitude = Math.abs(latitude);
        double shiftedLongitude = longitude + 180.0d;
        NKDoublePoint projected = new NKDoublePoint(0.0d, 0.0d);
        double[] coords;
        // At or beyond ±90° latitude the Mercator y is infinite, so the result falls back to the
        // origin and the longitude is dropped too.
        if (absLatitude >= 90.0d) {
            coords = new double[]{projected.x, projected.y};
        } else {
            // Mercator projection onto a world 2^27 units wide
            projected.x = shiftedLongitude * (1.34217728E8d / 360.0d);
            // y = ln(sec φ + tan φ) / π × 2^27 / 2, computed on |latitude|; the sign is restored
            // below.
            projected.y = ((Math.log((1.0d / Math.cos(absLatitude * 0.017453292519943295d)) + Math.tan(absLatitude * 0.017453292519943295d)) / 3.141592653589793d) * 1.34217728E8d) / 2.0d;
            if (latitude < 0.0d) {
                projected.y = -projected.y;
            }
            coords = new double[]{projected.x, projected.y};
        }
        point.x = (coords[0] - 0.0d) * 2.0d;
        point.y = (-coords[1] - 0.0d) * 2.0d;
        return point;
    }

    /**
     * Inverse of toPoint. It halves the coordinates, undoes the y negation, recovers latitude as
     * atan(sinh(...)), and turns x back into degrees. For example, (134,217,728, 0) gives halfX =
     * 67,108,864, which is 180 degrees, so the result is longitude 0, latitude 0.
     */
    public static NKLatLng toLatLng(NKDoublePoint point) {
        new NKLatLng(0.0d, 0.0d);
        double halfX = (point.x / 2.0d) + 0.0d;
        double halfY = (point.y / 2.0d) + 0.0d;
        double exp = Math.exp((((-halfY) / 1.0d) / (1.34217728E8d / 2.0d)) * 3.141592653589793d);
        double latitude = Math.atan((exp - (1.0d / exp)) / 2.0d) / 0.017453292519943295d;
        double degrees = (halfX / 1.0d) / (1.34217728E8d / 360.0d);
        // The longitude is wrapped by adding or subtracting 360 once and then shifted into the
        // range -180 to 180.
        double wrapped = degrees < 0.0d ? degrees + 360.0d : degrees;
        if (wrapped > 360.0d) {
            wrapped -= 360.0d;
        }
        double longitude = wrapped - 180.0d;
        // A latitude at ±90 or beyond is replaced by 0 while the longitude is kept, matching
        // toPoint's fallback.
        if (!(latitude <= -90.0d) && !(latitude >= 90.0d)) {
            return new NKLatLng(latitude, longitude);
        }
        return new NKLatLng(0.0d, longitude);
    }

    /**
     * On a thread with no Looper, myLooper() is null, so the result is false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override // app.ad.size.DataProvider
    public final Object get() {
        // touching the registry makes sure it is initialized
        List list = ConfigRegistry.ENTRIES;
        return ob_2.b.get().f();
    }
}
