/*
 * Zero-argument function whose behaviour is set by an action code fixed at construction, with
 * target cast to the type that code expects. Codes 0, 1 and 2 return an iterator, a created
 * timetable service or a trimmed class name. Any other code triggers a back press and returns
 * Unit.
 */
package transit.ui;

import app.api.client.ServiceFactory;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.timetable.TimetableBusstopTrip;
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.setting.OthersAboutActivity;

import kotlin.Unit;
import kotlin.text.Regex;

public final class MultiActionFunction implements Function0 {

    public final int action;
    public final Object target;

    public MultiActionFunction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Runs the function body selected by action against target.
    @Override
    public final Object invoke() {
        // A target of the wrong type for its code fails with ClassCastException only when invoke
        // runs, not at construction.
        switch (this.action) {
            case 0:
                return ((Iterable) this.target).iterator();
            case 1:
                Object trip = this.target;
                return ((TimetableBusstopTrip) trip).createService(TimetableBusstopTrip.TimetableBusstopTripService.class, false, true, "");
            case 2:
                Object activity = this.target;
                String name = ((LifecycleLoggingActivity) activity).getClass().getSimpleName();
                // Removes every occurrence of Activity, so a class named TripActivity yields Trip.
                return new Regex("Activity").replace(name, "");
            default:
                ((OthersAboutActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
