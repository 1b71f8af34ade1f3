/*
 * Mutable StationData reference with start and end indexes.
 */
package app.model;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class StationDataHolder {
    public int endIndex;
    public StationData station;
    public int startIndex;
}
