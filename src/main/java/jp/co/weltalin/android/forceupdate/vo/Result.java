/*
 * Immutable state-plus-payload wrapper used as the value of UpdateRepository's LiveData. State is
 * required, while data and error may be null, and nothing here ties which one is set to the state.
 */
package jp.co.weltalin.android.forceupdate.vo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;

public final class Result<T> {
    public enum State {LOADING, SUCCESS, FAILED}

    public final State state;
    public final T data;
    public final ForceUpdateException error;

    public Result(@NonNull State state, @Nullable T data, @Nullable ForceUpdateException error) {
        this.state = state;
        this.data = data;
        this.error = error;
    }
}
