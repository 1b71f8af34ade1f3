/*
 * Shows a logout confirmation with yes and no buttons and, unless disabled, a third button to log
 * in with another account. One shared click listener maps the pressed button to a
 * LogoutDialogListener method, then detaches the listener and dismisses the dialog.
 */
package jp.co.weltalin.cybevio.sso.logout;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import dialog.BaseDialogFragment;
import dialog.DialogBuilder;

public class LogoutDialogFragment extends BaseDialogFragment {
    public static LogoutDialogFragment newInstance() {
        return new LogoutDialogFragment();
    }

    private LogoutDialogListener listener = null;
    private final String logoutMessage = "ログアウトしますか？";
    private final String positiveLabel = "はい";
    private final String negativeLabel = "いいえ";
    private final String loginAnotherAccountLabel = "別のIDでログイン";
    private boolean loginAnotherAccountEnabled = true;
    private DialogBuilder.DialogBuilderImpl builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new DialogBuilder.DialogBuilderImpl(getActivity());
        builder.setTitle(logoutMessage)
                .setPositiveButton(positiveLabel, clickListener)
                .setNegativeButton(negativeLabel, clickListener);

        // enableLoginAnotherAccount only takes effect if called before the dialog is created here.
        // Later calls do not change a dialog already built.
        if (loginAnotherAccountEnabled) {
            builder.setNeutralButton(loginAnotherAccountLabel, clickListener);
        }

        return builder.create();
    }

    /**
     * This field is initialized at construction, before onCreateDialog can run, so the builder
     * above receives a non-null click listener.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            if (listener != null) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        listener.clickedLogout();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        listener.clickedCancel();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        listener.clickedLoginAnotherAccount();
                        break;
                    default:
                        break;
                }
                // Clearing the listener after the first handled click means a second click cannot
                // report again. dismiss runs whether or not a listener was set.
                removeListener();
            }
            dismiss();
        }
    };

    public void setListener(LogoutDialogListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    public void enableLoginAnotherAccount(boolean enable) {
        loginAnotherAccountEnabled = enable;
    }
}
