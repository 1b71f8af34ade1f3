/*
 * Wraps a single untyped owner whose real type depends on how the instance was built. The lazily
 * created singleton holds a ConcurrentHashMap of sessions for getSession, while other instances
 * hold an object that dispatchPending or onComplete casts to its own type. Calling a method whose
 * cast does not match the owner throws ClassCastException.
 */
package omid;

import android.text.TextUtils;

import app.callback2.TraceUtils;
import app.ui.handlers.PendingTask;
import app.ui.handlers.VoiceScreen2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewabilitySessionManager implements OnCompleteListener {

    public static ViewabilitySessionManager instance;

    public Object owner;

    public ViewabilitySessionManager(Object owner) {
        this.owner = owner;
    }

    /*
     *  Lazily created shared instance that keeps track of the sessions.
     */
    public static synchronized ViewabilitySessionManager getInstance() {
        if (instance == null) {

            ViewabilitySessionManager manager = new ViewabilitySessionManager();

            /*
             *  The shared instance stores the sessions in a ConcurrentHashMap keyed by id.
             */
            manager.owner = new ConcurrentHashMap<String, AdSessionState>();

            instance = manager;
        }

        return instance;
    }

    public AdSessionState getSession(String uniqueEmbedId) {
        // A null or empty id returns null without touching the map.
        if (TextUtils.isEmpty(uniqueEmbedId)) {
            return null;
        }

        return ((ConcurrentHashMap<String, AdSessionState>) owner).get(uniqueEmbedId);
    }

    public void dispatchPending() {
        VoiceScreen2 controller = (VoiceScreen2) owner;
        // getClass() throws NullPointerException when dispatcher is null, before any task is
        // traced.
        controller.dispatcher.getClass();
        TraceUtils.trace(null, new PendingTask(controller, 0));
    }

    @Override
    public void onComplete(Task task) {
        // Only failures are forwarded; a failed task without an exception throws at requireNonNull
        // instead.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            ((TaskCompletionSource) owner).setException(exception);
        }
    }

    public ViewabilitySessionManager() {
    }
}
