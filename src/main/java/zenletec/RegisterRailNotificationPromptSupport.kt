/*
 * Declares an empty class with no members or state.
 */
package zenletec

class RegisterRailNotificationPromptSupport
