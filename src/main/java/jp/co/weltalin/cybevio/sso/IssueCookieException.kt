package jp.co.weltalin.cybevio.sso

/**
 * Cookie発行の失敗を [IssueCookieError] で伝える例外です。
 */
class IssueCookieException(val error: IssueCookieError) : Exception(error.name)
