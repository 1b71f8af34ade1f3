package app.sso.ui

/**
 * The snonce shared among the apps of the login, sent with each authorization request. An empty
 * value is rejected.
 */
class SnonceValue(@JvmField val value: String) {
    init {
        require(value.isNotEmpty()) { "snonce is empty" }
    }
}
