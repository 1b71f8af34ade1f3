/*
 * Maps one pubKeyCredParams JSON entry to PublicKeyCredentialParameters from its "type" string and
 * integer "alg"; a missing key throws JSONException.
 */
package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters

import org.json.JSONObject

internal object PubKeyCredParamsParser : (JSONObject) -> PublicKeyCredentialParameters {

    override fun invoke(jsonObj: JSONObject): PublicKeyCredentialParameters {
        return PublicKeyCredentialParameters(
            jsonObj.getString("type"),
            jsonObj.getInt("alg")
        )
    }
}
