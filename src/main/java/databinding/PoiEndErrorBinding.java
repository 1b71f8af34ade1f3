package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Views of layout_error_case, the place screens' error page: its message and retry button. Its variables
 * are the error case (a place that is unavailable offers no retry) and the retry listener; the tabs set them as
 * [error] and [onRetry].
 */
public final class PoiEndErrorBinding extends ta.PoiEndErrorBinding {
    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button retryButton;

    /** Whether a variable or the place data changed since the views were last set. */
    private boolean mDirty = true;

    @Nullable
    private ErrorCase mErrorCase;

    @Nullable
    private View.OnClickListener mRetryListener;

    public PoiEndErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        errorMessage = root.findViewById(R.id.error_message);
        retryButton = root.findViewById(R.id.retry_button);
        setRootTag(root);
    }

    public void setErrorCase(@Nullable ErrorCase errorCase) {
        mErrorCase = errorCase;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public void setError(@Nullable ErrorCase error) {
        mError = error;
        setErrorCase(error);
    }

    @Override
    public void setOnRetry(@Nullable Function0<Unit> onRetry) {
        mOnRetry = onRetry;
        setRetryListener(onRetry == null ? null : v -> onRetry.invoke());
    }

    @Nullable
    public ErrorCase getErrorCase() {
        return mErrorCase;
    }

    @Nullable
    public View.OnClickListener getRetryListener() {
        return mRetryListener;
    }

    public void setRetryListener(@Nullable View.OnClickListener retryListener) {
        mRetryListener = retryListener;
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    /** Sets what the retry button runs, as {@link #setRetryListener}. */
    public void setActionListener(@Nullable View.OnClickListener actionListener) {
        setRetryListener(actionListener);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        errorMessage.setText(R.string.err_msg_basic);
        retryButton.setVisibility(mErrorCase == ErrorCase.ErrorUnavailable ? View.GONE : View.VISIBLE);
        retryButton.setOnClickListener(mRetryListener);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }
}
