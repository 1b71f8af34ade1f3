package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the login SDK's alert dialogs. Settings without a setter of their own go into params,
 * which create applies.
 */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    public static final class Params {
        public DialogInterface.OnKeyListener onKeyListener;
    }

    public static class DialogBuilderImpl extends AlertDialog.Builder {

        public final Params params = new Params();

        public DialogBuilderImpl(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            if (params.onKeyListener != null) {
                setOnKeyListener(params.onKeyListener);
            }
            return super.create();
        }
    }
}
