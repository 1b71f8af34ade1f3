package androidx.work.impl.utils;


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
                // A cancel-all task: the served library runs it in its own private code and never
                // hands this callback out.
                throw new UnsupportedOperationException();
            default:
                HomeDetailConditionDialogView.resetType((HomeDetailConditionDialogView) this.b);
                return kotlin.Unit.INSTANCE;
        }
    }
}
