/*
 * Holds one CustomLoggerTarget, fixed at construction. The NonNull annotation marks that callers
 * must not pass null.
 */
package app.model;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget;

public final class CustomLoggerTargetHolder {
    @NonNull
    public final CustomLoggerTarget loggerTarget;

    public CustomLoggerTargetHolder(@NonNull CustomLoggerTarget loggerTarget) {
        this.loggerTarget = loggerTarget;
    }
}
