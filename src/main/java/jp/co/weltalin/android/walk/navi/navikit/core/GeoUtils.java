/*
 * Static helpers for geometry and indoor lookups: computeBearing turns two NKLatLng points into an
 * angle in degrees, built from the east–west and north–south distances that
 * SdkUtils.distanceMeters returns. hasIndoorFloor checks whether a list of NKIndoorData holds a
 * given indoor id and floor level. The class also holds shared SimpleDateFormat instances.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ad.size.SdkUtils;
import jp.co.weltalin.android.walk.navi.navikit.route.matching.data.NKIndoorData;

public final class GeoUtils {

    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance must not be used by
     * several threads at once.
     */
    public static final SimpleDateFormat arrivalDatetimeFormat = new SimpleDateFormat("yyyyMMddHHmm");

    static {
        new SimpleDateFormat("hh:mm:ss");
    }

    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss.SSS");

    public static void formatTime(Date date) {
        sdf2.format(date);

    }

    /**
     * fromからtoへの方位角（度）を返す
     *
     * @param from
     * @param to
     * @return どちらかがnullの場合はFloat.MIN_VALUE
     */
    public static float computeBearing(NKLatLng from, NKLatLng to) {
        // Float.MIN_VALUE is the smallest positive float, not a negative number, so callers must
        // compare against it exactly to detect a null input.
        float ret = Float.MIN_VALUE;
        if (null == from || null == to) {
            return ret;
        }
        // x is the distance along the start latitude to the target's longitude; it is negated when
        // the target has the greater longitude.
        float x = (float) SdkUtils.distanceMeters(from.latitude, from.longitude, from.latitude, to.longitude);
        if (from.longitude < to.longitude) {
            x *= -1;
        }
        // y is the distance along the start longitude to the target's latitude; it is negated when
        // the target lies at a lower latitude.
        float y = (float) SdkUtils.distanceMeters(from.latitude, from.longitude, to.latitude, from.longitude);
        if (from.latitude > to.latitude) {
            y *= -1;
        }
        // With these signs, a target due north gives atan2(0, y) = 0, and one at greater longitude
        // gives atan2(-x, 0) = -90, negated to 90, so angles grow clockwise within -180 to 180.
        float angle = -(float) Math.toDegrees(Math.atan2(x, y));

        return angle;
    }

    public static boolean hasIndoorFloor(int indoor_id, int floor_level, List<NKIndoorData> indoors) {
        // An indoor id of 0 or a floor level of -999 returns false before the list is searched.
        if (indoor_id == 0) {
            return false;
        }
        if (floor_level == -999) {
            return false;
        }

        if (indoors != null && indoors.size() > 0) {
            for (NKIndoorData d : indoors) {
                if (d.getIndoorId() == indoor_id && d.getFloorLevel() == floor_level) {
                    return true;
                }
            }
        }
        return false;
    }
}
