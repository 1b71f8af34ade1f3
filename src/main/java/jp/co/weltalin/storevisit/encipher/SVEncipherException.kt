package jp.co.weltalin.storevisit.encipher

/**
 * `SVHaasEncipher.decrypt`または`SVHaasEncipher.encipher`の処理中に例外が発生した場合にthrowされるException
 */
class SVEncipherException(message: String, cause: Throwable? = null) :
    RuntimeException(message, cause)
