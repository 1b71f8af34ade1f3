package jp.co.weltalin.android.apps.transit;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kind 0 requires target to be a Transit; any other kind requires a Function0, else
        // the cast throws.
        switch (kind) {
            case 0 :
            ((Transit)target).requestSearchAdShow();
            break;
            default :
            ((Function0)target).invoke();
        }
        // Always returns Unit, whatever the target returned.
        return Unit.INSTANCE;
    }
}
