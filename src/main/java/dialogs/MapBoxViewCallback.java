package dialogs;

import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView;

import kotlin.Unit;

import functions.ZeroArgFunction;

public final class MapBoxViewCallback implements ZeroArgFunction {
    /**
     * Only reads MapBoxView.defaultMode and returns Unit; nothing else happens.
     */
    @Override
    public final Object invoke() {
        int mode = MapBoxView.defaultMode;
        return Unit.INSTANCE;
    }
}
