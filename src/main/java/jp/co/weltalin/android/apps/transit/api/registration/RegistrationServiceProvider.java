/*
 * Wraps creation of the registration API service as a Kotlin Function0; each invoke asks the held
 * Registration to build it against the shared API base URL.
 */
package jp.co.weltalin.android.apps.transit.api.registration;

import app.api.client.ServiceFactory;
import kotlin.jvm.functions.Function0;

public final class RegistrationServiceProvider implements Function0 {
    public final Registration registration;

    public RegistrationServiceProvider(Registration registration) {
        this.registration = registration;
    }

    // Creates the registration API service.
    @Override
    public final Object invoke() {
        // Unlike the my-timetable provider, this createService call takes a fifth argument, passed
        // here as false.
        return registration.createService(Registration.RegistrationService.class, true, true, ServiceFactory.Companion.getAPI_BASE_URL(), false);
    }
}
