/*
 * Concrete binding for an error dialog layout with an auth button, two message texts, a return
 * link and a research link. No data is bound. invalidateAll sets the dirty flag and requests a
 * rebind, but the resulting executeBindings only clears the flag. hasPendingBindings reports true
 * between those two steps.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class ErrorDialogBinding extends ActionBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        // No view is touched here; the only effect is that hasPendingBindings turns false again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** リソースIDのペアを宣言 */
    static {
        // Five ids take indices 1 to 5, in the same order as the constructor's views after the
        // root, except that the button comes last here.
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.err_msg, 1);
        sViewsWithIds.put(R.id.err_guidance_msg, 2);
        sViewsWithIds.put(R.id.return_link, 3);
        sViewsWithIds.put(R.id.research_link, 4);
        sViewsWithIds.put(R.id.btn_auth_err, 5);
    }

    public long mDirtyFlags;

    /**
     * Arguments are forwarded to ActionBinding in the order they arrive, including howto, which
     * has no entry in sViewsWithIds.
     */
    public ErrorDialogBinding(DataBindingComponent bindingComponent, View root, Button btnAuthErr, TextView errMsg, TextView errGuidanceMsg, LinearLayout returnLink, TextView researchLink, TextView howto) {
        super(bindingComponent, root, btnAuthErr, errMsg, errGuidanceMsg, returnLink, researchLink, howto);
    }
}
