/*
 * Runs in the background to ensure push registration, then returns the user's topic ids as a map
 * from id to Boolean for the callback given at construction.
 */
package app.push.task;

import androidx.media3.exoplayer.analytics.d1_2;

import java.util.Map;

import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.util.PushException;

import push.async.PostResultTask;

public final class PushStatusTask extends PostResultTask<Void, Map<String, Boolean>> {

    public final PushManager pushManager;

    public PushStatusTask(PushManager pushManager, d1_2 callback) {
        this.pushManager = pushManager;
        // The exception starts as null and is set only when doInBackground catches a
        // PushException.
        this.exception = null;
        this.callback = callback;
    }

    /**
     * Ensures registration, then reads the subscribed topic ids; a PushException is stored in
     * exception.
     */
    @Override
    public final Map<String, Boolean> doInBackground(Void... params) {
        try {
            this.pushManager.registrar.ensureRegistered(null);
            return this.pushManager.pushClient.fetchUserTopicIds();
        } catch (PushException e) {
            this.exception = e;
            // A null result always comes with a non-null exception.
            return null;
        }
    }
}
