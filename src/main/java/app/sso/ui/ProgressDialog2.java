/*
 * An AlertDialog whose body is an inflated layout with a progress bar and a message text. A
 * message set before onCreate has found those views waits in pendingMessage and is applied once
 * the layout exists; later messages go straight to the text view.
 */
package app.sso.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.customlog.R;

public final class ProgressDialog2 extends AlertDialog {
    public ProgressBar progressBar;
    public TextView messageView;
    public CharSequence pendingMessage;
    /**
     * Must be set before the dialog is created, because onCreate inflates the layout from it.
     */
    public FragmentActivity activity;

    public ProgressDialog2(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.appsso_dialog_progress, null);
        progressBar = layout.findViewById(R.id.progress);
        messageView = layout.findViewById(com.mapbox.maps.R.id.message);
        setView(layout);
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // setView must run before super.onCreate, because AlertDialog installs its content,
        // including a custom view, during its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setMessage(CharSequence message) {
        if (progressBar == null || messageView == null) {
            pendingMessage = message;
        } else {
            messageView.setText(message);
        }
    }
}
