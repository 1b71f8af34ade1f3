package app.sso.ui

/**
 * The login session's snonce, the value that a later login request sends back.
 */
class SnonceValue(@JvmField val value: String)
