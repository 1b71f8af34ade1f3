package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that asks how a line's push notice is set. Its listeners (ActionClickListener kind 1,
 * PushMelribexCancel/DialogClick/DialogCloseClick/RegisterClickListener) use it only as the Context
 * that starts the next screen and as the activity that closes with the dialog.
 */
public class PushMelribexDialog extends AppCompatActivity {
}
