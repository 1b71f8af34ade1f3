package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition.HomeDetailConditionDialogView;

/**
 * The int passed to the constructor picks the case. Any value other than 0 takes the reset branch,
 * so b must then be a HomeDetailConditionDialogView.
 */
public final class e implements Function0 {
    public final int a;
    public final Object b;

    public e(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CancelWorkRunnable.g((WorkManagerImpl) this.b);
            default:
                return HomeDetailConditionDialogView.resetType((HomeDetailConditionDialogView) this.b);
        }
    }
}
