package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * The target type depends on kind. Kind 0 sends the near-me log for a NaviFragment.
 * Any other kind expects a PluginGeneratedSerialDescriptor. A mismatched target throws
 * ClassCastException.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                NaviFragment.sendNearMeLog((NaviFragment) target);
                return Unit.INSTANCE;
            default:
                return ((PluginGeneratedSerialDescriptor) target).hashCode();
        }
    }
}
