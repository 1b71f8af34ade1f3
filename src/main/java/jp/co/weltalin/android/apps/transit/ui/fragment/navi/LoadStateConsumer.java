/*
 * Reacts to LoginState values for a RegistrationFragment. Only LoggedOut does anything: it updates
 * the retry view's visibility and then refreshes registration with false. Every other state is
 * ignored, and Unit is always returned.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import kotlin.jvm.functions.Function1;
import jp.co.weltalin.android.apps.transit.util.LoginState;
import kotlin.Unit;

public final class LoadStateConsumer implements Function1 {
    public final RegistrationFragment owner;

    public LoadStateConsumer(RegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        LoginState state = (LoginState) value;
        RegistrationFragment o = this.owner;
        if (state instanceof LoginState.LoggedOut) {
            o.updateRetryVisibility();
            o.refreshRegistration(false);
        }
        return Unit.INSTANCE;
    }
}
