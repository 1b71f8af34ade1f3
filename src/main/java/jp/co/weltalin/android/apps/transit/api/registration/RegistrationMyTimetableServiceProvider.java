/*
 * Wraps creation of the my-timetable registration API service as a Kotlin Function0; each invoke
 * asks the held RegistrationMyTimetable to build it against the shared API base URL.
 */
package jp.co.weltalin.android.apps.transit.api.registration;

import app.api.client.ServiceFactory;
import kotlin.jvm.functions.Function0;

public final class RegistrationMyTimetableServiceProvider implements Function0 {
    public final RegistrationMyTimetable registrationMyTimetable;

    public RegistrationMyTimetableServiceProvider(RegistrationMyTimetable registrationMyTimetable) {
        this.registrationMyTimetable = registrationMyTimetable;
    }

    // Creates the my-timetable registration API service.
    @Override
    public final Object invoke() {
        // Both true flags go to createService unchanged; their meaning lies in that method.
        return registrationMyTimetable.createService(RegistrationMyTimetable.RegistrationMyTimetableService.class, true, true, ServiceFactory.Companion.getAPI_BASE_URL());
    }
}
