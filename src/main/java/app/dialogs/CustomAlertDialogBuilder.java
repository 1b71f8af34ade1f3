/*
 * Builds an alert dialog whose message and buttons live in a caller-supplied content view rather
 * than the stock alert layout. The activity and contentView fields must be set before the message
 * or button setters run, because those setters read both directly. Each button setter wires a
 * click handler that first calls the given listener with a null dialog and the standard button
 * constant. The handler then dismisses the dialog captured by create or show. So create or show
 * must run before any button is tapped, while message and button calls can come in any order
 * before that.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mapbox.maps.R;

public final class CustomAlertDialogBuilder extends CustomTitleDialogBuilder {
    public FragmentActivity activity;
    public LinearLayout contentView;
    /**
     * Set by create and show, and read by every button handler to dismiss the dialog after the
     * listener runs.
     */
    public AlertDialog dialog;

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Writes the text into the message view inside contentView. setMessage(CharSequence) below
     * routes here as well.
     */
    @Override
    public final CustomTitleDialogBuilder setMessageView(CharSequence charSequence) {
        ((TextView) this.contentView.findViewById(R.id.message)).setText(charSequence);
        return this;
    }

    /**
     * Keeps the built dialog so the button handlers can dismiss it later.
     */
    @Override
    public final AlertDialog create() {
        this.dialog = super.create();
        return this.dialog;
    }

    @Override
    public final AlertDialog.Builder setMessage(CharSequence charSequence) {
        setMessageView(charSequence);
        return this;
    }

    /**
     * The resource-id overloads resolve their text through activity and delegate to the
     * CharSequence overloads, so both forms use the custom layout buttons.
     */
    @Override
    public final AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(this.activity.getString(textId), onClickListener);
        return this;
    }

    @Override
    public final AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener onClickListener) {
        setNeutralButton(this.activity.getString(textId), onClickListener);
        return this;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        setPositiveButton(this.activity.getString(textId), onClickListener);
        return this;
    }

    @Override
    public final AlertDialog show() {
        this.dialog = super.show();
        return this.dialog;
    }

    /**
     * Targets the layout's own negative button, not the builder's stock one. The listener receives
     * a null DialogInterface, so it must not rely on that argument.
     */
    @Override
    public final AlertDialog.Builder setNegativeButton(CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) this.contentView.findViewById(jp.co.weltalin.android.apps.transit.R.id.dialog_btn_negative);
        button.setText(charSequence);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogInterface.OnClickListener listener = onClickListener;
                if (listener != null) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE, the same value a stock negative
                    // button reports.
                    listener.onClick(null, -2);
                }
                // Any exception from dismissing is swallowed, including the one from a null dialog
                // when neither create nor show has run, so the tap still completes.
                try {
                    CustomAlertDialogBuilder.this.dialog.dismiss();
                } catch (Exception unused) {
                }
            }
        });
        // 0 is View.VISIBLE, so the button appears once it has been configured.
        button.setVisibility(0);
        return this;
    }

    @Override
    public final AlertDialog.Builder setNeutralButton(CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) this.contentView.findViewById(jp.co.weltalin.android.apps.transit.R.id.dialog_btn_neutral);
        button.setText(charSequence);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogInterface.OnClickListener listener = onClickListener;
                if (listener != null) {
                    // -3 is DialogInterface.BUTTON_NEUTRAL.
                    listener.onClick(null, -3);
                }
                try {
                    CustomAlertDialogBuilder.this.dialog.dismiss();
                } catch (Exception unused) {
                }
            }
        });
        button.setVisibility(0);
        return this;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        Button button = (Button) this.contentView.findViewById(jp.co.weltalin.android.apps.transit.R.id.dialog_btn_positive);
        button.setText(charSequence);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogInterface.OnClickListener listener = onClickListener;
                if (listener != null) {
                    // -1 is DialogInterface.BUTTON_POSITIVE. The dismiss runs after the listener
                    // returns, even if the listener already closed the dialog.
                    listener.onClick(null, -1);
                }
                try {
                    CustomAlertDialogBuilder.this.dialog.dismiss();
                } catch (Exception unused) {
                }
            }
        });
        button.setVisibility(0);
        return this;
    }
}
