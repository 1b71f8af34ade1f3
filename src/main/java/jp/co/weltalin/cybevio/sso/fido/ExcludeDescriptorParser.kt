/*
 * Turns one excludeCredentials JSON entry into a PublicKeyCredentialDescriptor by itself, without
 * a FidoManager.
 */
package jp.co.weltalin.cybevio.sso.fido

import android.util.Base64

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor

import org.json.JSONObject

/**
 * Builds a credential descriptor from an excludeCredentials entry.
 */
internal object ExcludeDescriptorParser : (JSONObject) -> PublicKeyCredentialDescriptor {
    override fun invoke(jsonObj: JSONObject): PublicKeyCredentialDescriptor {
        val transportsJson = jsonObj.getJSONArray("transports")
        // The id is decoded with android.util.Base64's URL-safe alphabet, and each transport
        // string is mapped in array order through TransportParser.
        return PublicKeyCredentialDescriptor(
            jsonObj.getString("type"),
            Base64.decode(jsonObj.getString("id"), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
            (0 until transportsJson.length()).map { TransportParser(transportsJson.getString(it)) })
    }
}
