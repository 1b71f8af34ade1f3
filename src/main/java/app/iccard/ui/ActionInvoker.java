/*
 * A no-argument callback that runs the handler's openNfcPermissionSetting function and returns
 * Unit, so it fits wherever a Kotlin Function0 is expected.
 */
package app.iccard.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.iccard.state.NfcPermissionHandler;

public final class ActionInvoker implements Function0<Unit> {
    public final NfcPermissionHandler toggleState;

    public ActionInvoker(NfcPermissionHandler toggleState){
        this.toggleState = toggleState;
    }

    @Override
    public Unit invoke() {
        toggleState.openNfcPermissionSetting.invoke();
        return Unit.INSTANCE;
    }
}
