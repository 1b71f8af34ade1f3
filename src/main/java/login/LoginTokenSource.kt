package login

/** The holder that an AsyncLoginTask gets its login token for. */
interface LoginTokenSource
