package app.banner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Tutorial shown from a local notification or, with isLogin, as a login prompt. The host activity
 * implements NotificationDialogListener and gets each button's result.
 */
public class NotificationTutorialDialog extends DialogFragment {

    public interface NotificationDialogListener {
        void onYidLoginDialogDismissed(DialogFragment dialog);

        void onYidRegisterDialogDismissed(DialogFragment dialog);

        void onDialogClosed();

        void onDialogCancelled(DialogFragment dialog);

        void onDialogNeutral(DialogFragment dialog);

        void onReviewDialogPositive(DialogFragment dialog);
    }

    public static NotificationTutorialDialog newInstance(boolean isLogin, int[] images) {
        Bundle args = new Bundle();
        args.putBoolean("is_login", isLogin);
        args.putIntArray("images", images);
        NotificationTutorialDialog dialog = new NotificationTutorialDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private NotificationDialogListener listener() {
        return getActivity() instanceof NotificationDialogListener
                ? (NotificationDialogListener) getActivity() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean isLogin = requireArguments().getBoolean("is_login");
        final int[] images = requireArguments().getIntArray("images");
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (images != null) {
            for (int image : images) {
                ImageView imageView = new ImageView(requireContext());
                imageView.setImageResource(image);
                imageView.setAdjustViewBounds(true);
                content.addView(imageView);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(content);
        if (isLogin) {
            builder.setPositiveButton(R.string.login_dialog_positive_button, (d, which) -> {
                NotificationDialogListener listener = listener();
                if (listener != null) listener.onYidLoginDialogDismissed(this);
            });
            builder.setNeutralButton(R.string.tutorial_dialog_register, (d, which) -> {
                NotificationDialogListener listener = listener();
                if (listener != null) listener.onYidRegisterDialogDismissed(this);
            });
        }
        builder.setNegativeButton(R.string.button_close, (d, which) -> {
            NotificationDialogListener listener = listener();
            if (listener != null) listener.onDialogClosed();
        });
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        NotificationDialogListener listener = listener();
        if (listener != null) listener.onDialogCancelled(this);
    }
}
