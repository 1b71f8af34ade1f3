/*
 * Kotlin no-argument callback that reads MapBoxView.defaultMode and returns Unit, with no other
 * effect.
 */
package dialogs;

import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class MapBoxViewCallback implements Function0 {
    @Override
    public final Object invoke() {
        int mode = MapBoxView.defaultMode;
        return Unit.INSTANCE;
    }
}
