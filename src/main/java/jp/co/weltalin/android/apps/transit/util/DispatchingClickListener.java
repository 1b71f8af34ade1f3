/*
 * Click listener that picks its action by kind: 0 dismisses a Snackbar, 1 invokes the target with
 * the clicked view, and any other value shows the attribution dialog of a YWMapBaseView. The
 * target must have the type its kind expects, or the cast in onClick throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import jp.co.weltalin.android.walk.navi.view.YWMapBaseView;

public final class DispatchingClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0: {

                ((Snackbar) target).dismiss();
                return;
            }

            case 1: {

                ((androidx.work.impl.utils.o_2) target).invoke(v);
                return;
            }

            default: {

                YWMapBaseView.showAttributionDialog((YWMapBaseView) target);
            }
        }
    }
}
