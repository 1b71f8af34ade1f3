package jp.co.weltalin.android.apps.transit.ui.activity;

/**
 * Always returns null rather than kotlin.Unit, with no side effects.
 */
public final class NullResultInvoker implements qj.a_2 {
    public NullResultInvoker() {
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
