/*
 * Parse error carrying the input offset, thrown as an IllegalArgumentException subtype.
 */
package jp.co.weltalin.storevisit.polygon.parser

class SvParseException(message: String, val offset: Int, cause: Throwable? = null
) : IllegalArgumentException(message, cause)
