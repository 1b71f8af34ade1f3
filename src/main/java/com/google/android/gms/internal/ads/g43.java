package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.CloudRouteMemoData;
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * The memo edit screen's cloud request holder: a is the activity, b its RouteMemoDatabase and c
 * its CloudRevSettings.
 */
public final class g43 {
    public Object a;
    public Object b;
    public Object c;

    /**
     * The memo ids of the cloud route memos stored on the device, in stored order, without the
     * given ones: the memo list as it stands once those are deleted. A stored memo that can't be
     * read back (the memo list leaves it out too) is left out.
     */
    public final List<String> c(List<String> deletedIds) {
        ArrayList<String> remaining = new ArrayList<>();
        for (Bundle memo : ((RouteMemoDatabase) b).getCloudMemos()) {
            CloudRouteMemoData data = (CloudRouteMemoData) DateUtils.readCachedObject(memo.getByteArray("memo_data"));
            if (data != null && !deletedIds.contains(data.getMemoId())) {
                remaining.add(data.getMemoId());
            }
        }
        return remaining;
    }
}
