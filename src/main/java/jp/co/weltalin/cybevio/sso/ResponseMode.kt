/*
 * Its single constant pairs the JSON mode with the string json.
 */
package jp.co.weltalin.cybevio.sso

/**
 * response_modeの値のenum
 */
enum class ResponseMode(val value: String) {
    JSON("json"),
}
