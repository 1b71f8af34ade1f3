package jp.co.weltalin.android.apps.transit.ui.activity;

/**
 * Always returns null rather than kotlin.Unit, with no side effects.
 */
public final class NullResultInvoker implements kotlin.jvm.functions.Function0 {
    public NullResultInvoker() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
