package dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the login SDK's dialogs: each builds its dialog in onCreateDialog.
 */
public class BaseDialogFragment extends DialogFragment {
}
