/*
 * Jackson type token that lets convertValue produce a generic Map<String, Any?>.
 */
package app.navi2

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any?>>()
