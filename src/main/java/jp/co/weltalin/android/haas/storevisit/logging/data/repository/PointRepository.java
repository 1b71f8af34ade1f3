/*
 * Forwards point operations to three data sources built from the same Context: a surrounding-data
 * source that also gets the shared state, a local store, and a network sender given a LoggerEvent.
 * The local methods store, query, stamp and delete rows. getData reads surroundings as a Flow for
 * a list of Myspot. The Point overload of addData goes to the network source. Each method follows
 * the Kotlin continuation convention and returns either the suspension marker or the result.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.repository;

import android.content.Context;

import coroutines.ContinuationCallback;

import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.haas.core.logger.LoggerEvent;
import jp.co.weltalin.android.haas.storevisit.common.model.PointData;
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState;
import jp.co.weltalin.android.haas.storevisit.logging.model.Myspot;
import jp.co.weltalin.storevisit.moment.common.entity.Point;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import checks.NullChecks;

public final class PointRepository {

    private final HaasSdkSvState state;

    private final SurroundingPointDataSource surroundingDataSource;

    private final LocalPointDataSource localDataSource;

    private final NetworkPointDataSource remoteDataSource;

    public final HaasSdkSvState getState() {
        return this.state;
    }

    /**
     * Unpacks the wifi, ble, gps, sensor and create-time parts of the PointData for the local
     * store; the Long it resumes with comes from that store.
     */
    public final Object addData(PointData data, ContinuationCallback<? super Long> continuationCallback) {
        return this.localDataSource.addData(data.getWifi(), data.getBle(), data.getGps(), data.getSensorData(), data.getCreateTime(), continuationCallback);
    }

    public final Object getData(List<Myspot> myspotList, ContinuationCallback<? super Flow<PointData>> continuationCallback) {
        return this.surroundingDataSource.getData(myspotList, continuationCallback);
    }

    public final Object getUnsentData(long fromDate, long toDate, ContinuationCallback<? super List<Point>> continuationCallback) {
        return this.localDataSource.getUnsentData(fromDate, toDate, continuationCallback);
    }

    /**
     * Unlike the other addData, this one hands a Point and its option map to the network source
     * and yields a Boolean.
     */
    public final Object addData(Point point, Map<String, String> map, ContinuationCallback<? super Boolean> continuationCallback) {
        return this.remoteDataSource.addData(point, map, continuationCallback);
    }

    public final Object deleteData(long id, ContinuationCallback<? super Unit> continuationCallback) {
        Object result = this.localDataSource.deleteData(id, continuationCallback);
        // The local delete's own result is discarded: if it suspended, the marker passes up so the
        // caller suspends; otherwise Unit is returned, so callers only ever see Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object updateSendTime(long id, long sendTime, ContinuationCallback<? super Integer> continuationCallback) {
        return this.localDataSource.updateSendTime(id, sendTime, continuationCallback);
    }

    public final Object deleteSentData(ContinuationCallback<? super Unit> continuationCallback) {
        // Same pattern as deleteData: the suspension marker passes through, and any finished
        // result becomes Unit.
        Object result = this.localDataSource.deleteSentData(continuationCallback);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Both arguments are null-checked before any data source is built; all three sources are
     * created here, so each repository has its own instances.
     */
    public PointRepository(Context context, HaasSdkSvState state) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(state, "state");
        this.state = state;
        this.surroundingDataSource = new SurroundingPointDataSource(context, this.state);
        this.localDataSource = new LocalPointDataSource(context);
        this.remoteDataSource = new NetworkPointDataSource(new LoggerEvent(context));
    }
}
