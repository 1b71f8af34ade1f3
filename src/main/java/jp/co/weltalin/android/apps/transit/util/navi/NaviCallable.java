/*
 * Wraps one of two actions as a no-argument Kotlin function chosen by mode: turning a target's
 * coordinates into a numeric grid code, or firing a snackbar's register handler and hiding it. The
 * target is stored untyped and cast only when invoke runs.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import java.util.Arrays;

import kotlin.Unit;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.RegisterRailNotificationSnackbarView;
import kotlin.jvm.functions.Function0;

/**
 * Shared callback: mode 0 computes a grid square (mesh) code from coordinates,
 * any other mode runs the register action of a snackbar and hides it.
 *
 */
public final class NaviCallable implements Function0 {

    /**
     * 0 expects a Coordinates target, any other value a RegisterRailNotificationSnackbarView; a
     * mismatch throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public NaviCallable(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                Coordinates coordinates = (Coordinates) target;
                // Worked case, lat 35.0, lon 139.75: 52.5 floors to 52, 2100 % 40 leaves 20,
                // giving digits 4 then 0; lon 39.75 floors to 39, 45 minutes give 6 then 0.
                double latVal = 60 * coordinates.getLat() / 40;
                double latDegreeFloor = Math.floor(latVal);
                double latSecond = 60 * coordinates.getLat() % 40;
                double latMinuteFloor = Math.floor(latSecond / 5);
                double latSecondFloor = Math
                        .floor((latSecond % 5) * 60 / 30);

                double lonVal = coordinates.getLon() - 100;
                double lonDegreeFloor = Math.floor(lonVal);
                double lonMinute = (60 * (lonVal - lonDegreeFloor));
                double lonMinuteFloor = Math.floor(lonMinute / 7.5);
                double lonSecondFloor = Math
                        .floor((lonMinute % 7.5) * 60 / 45);

                // Digits are concatenated as 52, 39, 4, 6, 0, 0 for the case above, parsed to
                // 52394600.
                return Long.parseLong(String.format("%02d%02d%d%d%d%d", Arrays.copyOf(new Object[]{(int) latDegreeFloor,
                        (int) lonDegreeFloor, (int) latMinuteFloor, (int) lonMinuteFloor,
                        (int) latSecondFloor, (int) lonSecondFloor}, 6)));

            default:
                RegisterRailNotificationSnackbarView self = (RegisterRailNotificationSnackbarView) target;
                self.getOnRegisterClicked().invoke();
                self.setVisible(false);
                // Returns Unit so Kotlin callers see a plain Unit-returning function.
                return Unit.INSTANCE;
        }
    }

}
