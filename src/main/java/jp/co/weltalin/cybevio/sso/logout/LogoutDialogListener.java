package jp.co.weltalin.cybevio.sso.logout;

/**
 * Told which button of the logout confirmation was pressed.
 */
public interface LogoutDialogListener {
    void clickedLogout();

    void clickedCancel();

    void clickedLoginAnotherAccount();
}
