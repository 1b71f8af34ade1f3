/*
 * Captures the generic type List<RegistrationData.Feature> as a Gson TypeToken, so Gson can
 * deserialize into that list type.
 */
package jp.co.weltalin.android.apps.transit.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;

class FeatureListTypeToken extends TypeToken<List<RegistrationData.Feature>> {
    public FeatureListTypeToken() {}
}
