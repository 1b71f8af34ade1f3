/*
 * Hosts a ProgressDialog2 configured from the "Cancelable" (default false) and "Message"
 * arguments. The dialog is created once and reused while the fragment holds it; getDialog returns
 * that same instance and onDestroy drops it.
 */
package app.sso.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class ProgressDialogFragment extends DialogFragment {
    public ProgressDialog2 progressDialog = null;

    @Override
    public final Dialog getDialog() {
        return this.progressDialog;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Arguments must be set before this runs, since getArguments() is null otherwise;
        // cancelability is reapplied even when the dialog is reused.
        this.setCancelable(this.getArguments().getBoolean("Cancelable", false));
        if (this.progressDialog != null) return this.progressDialog;
        FragmentActivity activity = this.getActivity();
        this.progressDialog = new ProgressDialog2(activity);
        // Assigned before the dialog's onCreate can run, which needs it to inflate the layout.
        this.progressDialog.activity = activity;
        this.progressDialog.setMessage(this.getArguments().getString("Message"));
        return this.progressDialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.progressDialog = null;
    }
}
