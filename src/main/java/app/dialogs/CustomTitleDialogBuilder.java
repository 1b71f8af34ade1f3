/*
 * Builds AlertDialogs with a custom title view and with the message placed in an inflated content
 * layout. Each title setter makes a new CustomDialogTitle, keeps it in titleView and installs it
 * with setCustomTitle, so the last title call wins. The setMessage and setTitle overrides send the
 * standard builder calls down these paths. show only displays the dialog when a live Activity
 * backs the context.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.navigation.ActivityResolver;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;

public class CustomTitleDialogBuilder extends AlertDialog.Builder {
    public final Context context;
    /**
     * Holds the title view made by the latest title setter and stays null until one is called.
     */
    public CustomDialogTitle titleView;

    public CustomTitleDialogBuilder(Context context) {
        super(context, R.style.AlertDialogTextColor);
        this.context = context;
    }

    public CustomTitleDialogBuilder setMessageView(CharSequence message) {
        // Inflating with a null parent leaves the root without parent layout params, and setView
        // replaces any earlier content view.
        View view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.dialog_contents, null);
        ((TextView) view.findViewById(com.mapbox.maps.R.id.message)).setText(message);
        setView(view);
        return this;
    }

    public CustomTitleDialogBuilder setMessageText(CharSequence message) {
        return setMessageView(message);
    }

    public final void setTitleFromResource(@StringRes int titleRes) {
        this.titleView = new CustomDialogTitle(this.context, 0, this.context.getString(titleRes));
        super.setCustomTitle(this.titleView);
    }

    public final void setTitleFromText(CharSequence charSequence) {
        this.titleView = new CustomDialogTitle(this.context, 0, charSequence.toString());
        super.setCustomTitle(this.titleView);
    }

    /** A plain title with no icon, as setTitleFromText gives. */
    public final void setTitleText(String title) {
        setTitleFromText(title);
    }

    public final void setPlainTitle(String title) {
        setTitleFromText(title);
    }

    public final void setTitleWithType(int type, String title) {
        this.titleView = new CustomDialogTitle(this.context, type, title);
        super.setCustomTitle(this.titleView);
    }

    public final void setTitleWithDefaultIcon(String title) {
        this.titleView = new CustomDialogTitle(this.context, 0, title);
        this.titleView.showDefaultIcon();
        super.setCustomTitle(this.titleView);
    }

    public final void setWarningTitle(String title) {
        this.titleView = new CustomDialogTitle(this.context, 0, title);
        // 0 is View.VISIBLE, so the warning icon is set and shown directly through the title's
        // binding.
        this.titleView.binding.iconView.setImageResource(R.drawable.ic_action_warning);
        this.titleView.binding.iconView.setVisibility(0);
        super.setCustomTitle(this.titleView);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    public AlertDialog.Builder setMessage(CharSequence charSequence) {
        // Goes through the inflated content view, so of a message set this way and one set by
        // setMessageView, the later replaces the other.
        setMessageView(charSequence);
        return this;
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    public final AlertDialog.Builder setTitle(@StringRes int titleRes) {
        setTitleFromResource(titleRes);
        return this;
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    @NonNull
    public AlertDialog show() {
        // With no Activity found, or one that is finishing, the dialog is created but not shown,
        // and the caller still gets an AlertDialog.
        Activity activity = ActivityResolver.findActivity(this.context);
        if (activity == null || activity.isFinishing()) {
            return create();
        }
        try {
            return super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            return create();
        }
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    public final AlertDialog.Builder setTitle(CharSequence charSequence) {
        setTitleFromText(charSequence);
        return this;
    }
}
