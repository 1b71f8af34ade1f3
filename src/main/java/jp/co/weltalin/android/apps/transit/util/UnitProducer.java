/*
 * A Kotlin Function0 that returns Unit.INSTANCE whatever kind holds, so Java code can supply it
 * where a no-result lambda is expected.
 */
package jp.co.weltalin.android.apps.transit.util;

import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.RegisterRailNotificationSnackbarView;
import kotlin.Unit;

public final class UnitProducer implements Function0 {
    /**
     * Zero and any other value select different branches, and both branches return Unit.
     */
    public final int kind;

    public UnitProducer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default: {
                int style = RegisterRailNotificationSnackbarView.DEFAULT_STYLE;
                return Unit.INSTANCE;
            }
        }
    }
}
