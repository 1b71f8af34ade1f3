package jp.co.weltalin.storevisit.encipher

/**
 * Thrown when an entity fails validation; SVHaasEncipher wraps it in [SVEncipherException].
 */
class SVEncipherError(cause: Throwable) : RuntimeException(cause.message, cause)
