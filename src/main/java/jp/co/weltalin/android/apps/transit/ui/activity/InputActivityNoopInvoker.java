/*
 * A Kotlin no-argument function that does nothing and returns Unit, for places where a callback is
 * required but no action is wanted.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

public final class InputActivityNoopInvoker implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public InputActivityNoopInvoker() {
    }

    @Override
    public final kotlin.Unit invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
