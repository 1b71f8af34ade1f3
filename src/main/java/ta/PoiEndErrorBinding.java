package ta;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The place tabs' error page (layout_error_case): its variables, the error case and what its retry button runs. */
public abstract class PoiEndErrorBinding extends ViewDataBinding {
    @Nullable
    protected ErrorCase mError;

    @Nullable
    protected Function0<Unit> mOnRetry;

    protected PoiEndErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public ErrorCase getError() {
        return mError;
    }

    public abstract void setError(@Nullable ErrorCase error);

    @Nullable
    public Function0<Unit> getOnRetry() {
        return mOnRetry;
    }

    public abstract void setOnRetry(@Nullable Function0<Unit> onRetry);
}
