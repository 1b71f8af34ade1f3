package jp.co.weltalin.cybevio.sso;

/**
 * Why switching to another logged-in account failed; posted with the "onSwitchFailure" event.
 */
public class SwitchAccountError {
}
