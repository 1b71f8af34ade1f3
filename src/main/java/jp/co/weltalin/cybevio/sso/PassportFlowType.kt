/*
 * Pairs each passport flow type with its fixed string value.
 */
package jp.co.weltalin.cybevio.sso

enum class PassportFlowType(val value: String) {
    REG("reg_fido2"),
    AUTH("auth_fido2")
}
