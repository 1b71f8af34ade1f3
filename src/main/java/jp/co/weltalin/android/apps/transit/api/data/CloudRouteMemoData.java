package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;

/**
 * A route memo saved in the cloud, as RouteMemoDatabase caches it (Java-serialized): its id and
 * the route's JSON.
 */
public class CloudRouteMemoData implements Serializable {

    private final String memoId;
    private final String memoInfo;

    public CloudRouteMemoData(String memoId, String memoInfo) {
        this.memoId = memoId;
        this.memoInfo = memoInfo;
    }

    public String getMemoId() {
        return memoId;
    }

    public String getMemoInfo() {
        return memoInfo;
    }
}
