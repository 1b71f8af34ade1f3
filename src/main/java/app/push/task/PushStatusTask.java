package app.push.task;

import androidx.media3.exoplayer.analytics.d1_2;

import java.util.Map;

import jp.co.weltalin.pushpf.PushManager;

import push.async.PostResultTask;

/**
 * Holds the push manager and callback for a status query. error starts out null.
 */
public final class PushStatusTask extends PostResultTask<Void, Map<String, Boolean>> {

    public final PushManager pushManager;

    public PushStatusTask(PushManager pushManager, d1_2 callback) {
        this.pushManager = pushManager;
        this.error = null;
        this.callbackHolder = callback;
    }
}
