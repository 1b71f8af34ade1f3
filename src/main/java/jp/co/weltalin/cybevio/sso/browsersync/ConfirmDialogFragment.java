/*
 * Builds a non-cancelable confirm dialog and forwards the user's choice to a BsDialogListener. The
 * positive button calls onDialogPositiveClick, and both the cancel button and a back-key release
 * call onDialogCancelClick. Each handler reads the listener when it fires, so a listener set after
 * creation is used, and clicks after removeListener do nothing.
 */
package jp.co.weltalin.cybevio.sso.browsersync;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import dialog.BaseDialogFragment;
import dialog.DialogBuilder;

public class ConfirmDialogFragment extends BaseDialogFragment {

    public interface BsDialogListener {
        void onDialogPositiveClick(ConfirmDialogFragment dialog);
        void onDialogCancelClick(ConfirmDialogFragment dialog);
    }

    BsDialogListener listener;

    public void setListener(BsDialogListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous handlers below read listener through this reference each time they fire,
        // not through a copy taken at creation.
        final ConfirmDialogFragment dialogFragment = this;

        DialogBuilder.DialogBuilderImpl builder = new DialogBuilder.DialogBuilderImpl(getActivity());
        builder.setTitle("ブラウザーもログインしますか？")
                .setMessage("アプリとブラウザーどちらも便利に利用できます。");

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                // Only the release is handled, so one back press yields one cancel callback
                // instead of two. The release is consumed even when no listener is set.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (dialogFragment.listener != null) {
                        dialogFragment.listener.onDialogCancelClick(dialogFragment);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        };
        builder.params.onKeyListener = keyListener;

        builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (dialogFragment.listener != null) {
                    dialogFragment.listener.onDialogPositiveClick(dialogFragment);
                }
            }
        }).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (dialogFragment.listener != null) {
                    dialogFragment.listener.onDialogCancelClick(dialogFragment);
                }
            }
        });

        // Back presses and outside touches no longer dismiss the dialog on their own, which leaves
        // the key listener above as the path for back.
        setCancelable(false);

        return builder.create();
    }
}
