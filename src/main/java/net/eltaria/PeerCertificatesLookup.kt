/*
 * Resolves the peer certificate chain for a host when invoked. If the owner has an idParser, the
 * parser's parse result for the hostname and list is used; otherwise the raw list is used. Every
 * entry is then cast to X509Certificate, and any other type throws.
 */
package net.eltaria

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class PeerCertificatesLookup(
    private val owner: SessionInfo,
    private val peerCertificates: List<Certificate>,
    private val hostname: String,
) : () -> List<X509Certificate> {

    override fun invoke(): List<X509Certificate> {
        val parser = owner.idParser
        val certs = parser?.parse(hostname, peerCertificates) ?: peerCertificates
        return certs.map {
            it as X509Certificate
        }
    }
}
