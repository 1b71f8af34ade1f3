package app.session;

import android.os.Bundle;
import android.text.TextUtils;

import app.ad.size.ErrorEventHandler;
import app.ad.size.SessionState;
import app.ads.pageopt.DeviceSpecConstants;

import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Forwards error events to the session state.
 */
public final class ErrorReporter implements DeviceSpecConstants, ErrorEventHandler {

    /**
     * The event name for an error event.
     */
    private static final String ERROR_EVENT_NAME = "_err";

    /**
     * The origin of any events that are reported by this class.
     */
    private static final String ERROR_EVENT_ORIGIN = "auto";

    /**
     * The delegate; its type depends on the constructor used.
     */
    public final Object delegate;

    public ErrorReporter(SessionState state) {
        Objects.requireNonNull(state);
        this.delegate = state;
    }

    @Override
    public void onErrorEvent(String origin, String name, Bundle params) {
        // With the int constructor and kind 2 the delegate is a LinkedHashSet, so this cast throws
        // ClassCastException.
        SessionState state = (SessionState) this.delegate;
        // Only a null or empty origin is accepted; any other origin throws.
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        // Every event is logged with origin "auto", name "_err" and the current wall-clock time,
        // whatever name was passed in.
        state.logEvent(
                ERROR_EVENT_ORIGIN,
                ERROR_EVENT_NAME,
                params,
                /* addDefaultEventParams = */ true,
                /* removeExceptionLogger = */ true,
                System.currentTimeMillis());
    }

    /**
     * Kind 2 holds a LinkedHashSet; any other value holds a SessionHolder built with 0.
     */
    public ErrorReporter(int kind) {
        switch (kind) {
            case 2:
                delegate = new LinkedHashSet<>();
                return;
            default:
                delegate = new SessionHolder(0);
        }
    }
}
