/*
 * Immutable wrapper for one CustomLoggerTarget, assigned once in the constructor. Callers must
 * pass a non-null target.
 */
package app.model;

import androidx.annotation.NonNull;

import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget;

public final class CustomLoggerTargetWrapper {

    @NonNull
    public final CustomLoggerTarget loggerTarget;

    public CustomLoggerTargetWrapper(@NonNull CustomLoggerTarget customLoggerTarget) {
        this.loggerTarget = customLoggerTarget;
    }
}
