/*
 * Runs one of two actions when invoked, chosen by kind. Kind 0 finishes a SearchWidgetActivity and
 * returns null. Any other kind resets a HomeDetailConditionDialogView's type on dismiss and
 * returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition.HomeDetailConditionDialogView;

public final class ViewCallbackSupplier implements Function0 {
    public final int kind;
    /**
     * callback is cast to the type its kind needs, so a mismatch throws ClassCastException.
     */
    public final KeyEvent.Callback callback;

    public ViewCallbackSupplier(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // function.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((SearchWidgetActivity) this.callback).finish();
                return null;
            default:
                HomeDetailConditionDialogView.resetTypeOnDismiss((HomeDetailConditionDialogView) this.callback);
                return kotlin.Unit.INSTANCE;
        }
    }
}
