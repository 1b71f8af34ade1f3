/*
 * Shows a message-only alert with one positive button, styled through a ContextThemeWrapper around
 * the host activity.
 */
package app.fullscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 利用制限ダイアログです。
 */
public class ForbidLoginDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();

        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.forbid_login_dialog_theme);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);

        builder.setMessage(R.string.forbid_login_dialog_message)
               .setPositiveButton(R.string.forbid_login_dialog_button, null);
        return builder.create();
    }
}
