package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase;

/**
 * The memo edit screen's cloud request holder: a is the activity, b its RouteMemoDatabase and c
 * its CloudRevSettings.
 */
public final class g43 {
    public Object a;
    public Object b;
    public Object c;

    /**
     * The ids of the cloud route memos stored on the device, in stored order, without the given
     * ones: the memo list as it stands once those are deleted.
     */
    public final List<String> c(List<String> deletedIds) {
        ArrayList<String> remaining = new ArrayList<>();
        for (Bundle memo : ((RouteMemoDatabase) b).getCloudMemos()) {
            String id = memo.getString("id");
            if (!deletedIds.contains(id)) {
                remaining.add(id);
            }
        }
        return remaining;
    }
}
