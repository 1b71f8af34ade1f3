/*
 * Mutable station record: line name, station name, numeric id and Dictionary.Station entry.
 */
package app.model;

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;

public final class StationInfoHolder {
    public String lineName;
    public Dictionary.Station station;
    public int stationId;
    public String stationName;
}
