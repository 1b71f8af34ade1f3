package logging;

import android.content.Context;

/**
 * The login SDK's error and event report (app.sso.error.ErrorReporter) under the package this
 * part of the SDK names.
 */
public final class ErrorReporter extends app.sso.error.ErrorReporter {

    public ErrorReporter(Context context, String clientId) {
        super(context, clientId);
    }
}
