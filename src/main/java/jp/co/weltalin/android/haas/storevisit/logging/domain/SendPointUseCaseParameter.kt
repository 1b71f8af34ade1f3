/*
 * Wraps a string-to-string option map as a use case parameter.
 */
package jp.co.weltalin.android.haas.storevisit.logging.domain

data class SendPointUseCaseParameter(val option: Map<String, String>)
