package jp.co.weltalin.android.apps.transit.ui.activity;

public final class InputActivityNoopInvoker implements qj.a_2 {
    public InputActivityNoopInvoker() {
    }

    @Override
    public final Object invoke() {
        // Does nothing and returns kotlin.Unit, unlike NullResultInvoker, which returns null.
        return kotlin.Unit.INSTANCE;
    }
}
