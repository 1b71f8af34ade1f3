/*
 * Builds a PublicKeyCredentialDescriptor from one allow-list JSON entry, using the FidoManager's
 * base64UrlDecode for the id.
 */
package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor

import org.json.JSONObject

internal class AllowListDescriptorParser(private val manager: FidoManager) :
    (JSONObject) -> PublicKeyCredentialDescriptor {

    override fun invoke(jsonObj: JSONObject): PublicKeyCredentialDescriptor {
        // All three keys are required; getString and getJSONArray throw JSONException when one is
        // absent.
        val type = jsonObj.getString("type")
        val id = manager.base64UrlDecode(jsonObj.getString("id"))
        val transports = Transport.parseTransports(jsonObj.getJSONArray("transports"))
        return PublicKeyCredentialDescriptor(type, id, transports)
    }
}
