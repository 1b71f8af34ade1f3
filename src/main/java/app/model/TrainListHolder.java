/*
 * Mutable train list record: direction, line name, station name, page index, page size and a
 * TrainListData.Result.
 */
package app.model;

import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData;

public final class TrainListHolder {
    public String direction;
    public String lineName;
    public int pageIndex;
    public int pageSize;
    public TrainListData.Result result;
    public String stationName;
}
