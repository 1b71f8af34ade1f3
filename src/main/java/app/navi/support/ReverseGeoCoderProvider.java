/*
 * Each time it is invoked, returns whatever the stored ReverseGeoCoder's createService gives for
 * ReverseGeoCoderService and the stored service name.
 */
package app.navi.support;

import app.api.client.ServiceFactory;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder;

public final class ReverseGeoCoderProvider implements Function0 {

    public final ReverseGeoCoder geoCoder;
    public final String serviceName;

    public ReverseGeoCoderProvider(ReverseGeoCoder geoCoder, String serviceName) {
        this.geoCoder = geoCoder;
        this.serviceName = serviceName;
    }

    @Override
    public final Object invoke() {
        String serviceName = this.serviceName;
        // The three boolean arguments are fixed here (false, true, false). Only serviceName
        // differs between instances.
        return this.geoCoder.createService(ReverseGeoCoder.ReverseGeoCoderService.class, false, true, serviceName, false);
    }
}
