package jp.co.weltalin.android.apps.transit.util.navi;

import android.text.TextUtils;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;

/**
 * Conversion util of NaviData for transport.
 *
 */
public final class NaviDataUtils {

    /**
     * To StationData.
     *
     * @param station Station-object
     * @return StationData
     */
    public static StationData toStationData(final Dictionary.Station station) {
        StationData data = new StationData();
        // Coordinates arrive as "lon,lat"; lat and lon stay unset unless there are exactly two
        // parts. station and its geometry must be non-null.
        if (!TextUtils.isEmpty(station.geometry.coordinates)) {
            String[] coordinates = station.geometry.coordinates.split(",");
            if (coordinates.length == 2) {
                data.setLat(coordinates[1]);
                data.setLon(coordinates[0]);
            }
        }
        data.setName(station.name);
        data.setId(station.stationCode);
        data.setGid(station.gid);
        data.setNaviType(station.type);
        return data;
    }


    /**
     * coordinates split by ','.
     *
     * @param coordinates String
     * @return String[]
     */
    public static String[] splitCoordinates(final String coordinates) {
        if (coordinates == null) {
            return null;
        }

        // split drops trailing empty strings, so "139.7," gives one part and null; parts are not
        // trimmed.
        String[] array = coordinates.split(",");
        if (array.length != 2) {
            return null;
        }
        return array;
    }

    /**
     * Map of the dictionary's stations keyed by station id.
     *
     * @param dictionary Dictionary
     * @return station-map
     */
    public static HashMap<String, Dictionary.Station> buildStationMap(final Dictionary dictionary) {
        HashMap<String, Dictionary.Station> map = new HashMap<>();
        for (Dictionary.Station station : dictionary.stations) {
            // A repeated id keeps only the last station.
            map.put(station.id, station);
        }
        return map;
    }

}
