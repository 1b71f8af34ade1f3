/*
 * Declares GPS location storage and lookup: adding data from a JSON string, deleting one, all or
 * old GpsTable rows, reading them all or up to a limit, and a Flow of location updates, each
 * reported through a continuation.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import coroutines.ContinuationCallback;

import java.util.List;

import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface LocationRepository {

    Object addData(String json, ContinuationCallback<? super Unit> continuationCallback);

    Object deleteData(GpsTable gpsTable, ContinuationCallback<? super Unit> continuationCallback);

    Object deleteAllData(ContinuationCallback<? super Unit> continuationCallback);

    Object deleteOldData(ContinuationCallback<? super Unit> continuationCallback);

    Object getLocationUpdates(ContinuationCallback<? super Flow<LocationResult>> continuationCallback);

    Object getData(ContinuationCallback<? super List<GpsTable>> continuationCallback);

    Object getData(int limit, ContinuationCallback<? super List<GpsTable>> continuationCallback);

    /**
     * encrypt and decrypt are synchronous, unlike the rest: they turn a Location into a string and
     * a string back into GpsData.
     */
    String encrypt(Location location);

    GpsData decrypt(String encryptedData);
}
