/*
 * Shows a progress dialog with a spinner and a message, built from an inflated layout. A message
 * set before the dialog's views exist is held and applied when onCreate runs.
 */
package jp.co.weltalin.cybevio.sso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.weltalin.cybevio.sdk.R;

import o.DialogBuilder;
import o.DialogContext;

/**
 * Dialog when loading
 */
public class SpinnerProgressDialog extends DialogBuilder {

    /**
     * Kept because onCreate needs it to inflate the layout.
     */
    private DialogContext context;

    /** Progress UI */
    private ProgressBar progressBar;

    /** Message TextView */
    private TextView messageView;

    /** Preserved Message until the view is created on Dialog display */
    private CharSequence pendingMessage;

    /**
     * CustomDialog constructor
     */
    SpinnerProgressDialog(DialogContext context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the dialog view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.appsso_dialog_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        messageView = (TextView) view.findViewById(R.id.message);
        setView(view);

        // Applies a message from a setMessage call that arrived before the views existed.
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Set Dialog message
     */
    @Override
    public void setMessage(CharSequence message) {
        // A non-null progressBar shows that onCreate has run. Both views are looked up together,
        // so messageView is then assumed present.
        if (progressBar != null) {
            messageView.setText(message);
        } else {
            // Only the latest early message is kept, and each call overwrites the previous one.
            pendingMessage = message;
        }
    }
}
