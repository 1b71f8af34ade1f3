package auth

/** The login token that YJLoginUtil.getTokenInfo returns. */
typealias TokenInfo = ci.Token2
