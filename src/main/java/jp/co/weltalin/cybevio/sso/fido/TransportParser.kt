/*
 * Wraps Transport.fromString as a function value so transport names can be mapped.
 */
package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.common.Transport

internal object TransportParser : (String) -> Transport {
    override fun invoke(value: String): Transport = Transport.fromString(value)
}
