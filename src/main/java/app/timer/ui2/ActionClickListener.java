/*
 * Handles a view click by dispatching on kind and casting target to the matching type. Kind 0
 * opens SettingTimetableActivity for a result from a SkinHostActivity. Kind 1 opens
 * OthersPushMelribexActivity for a result from a PushMelribexDialog. Any other kind hides the
 * popup image of a MelribexDetailFragment. Both fields are final and set once, so one instance
 * always takes the same branch.
 */
package app.timer.ui2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.PushMelribexDialog;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import app.databinding.MelribexDetailBinding;

import android.widget.ImageView;

/**
 * Shared click handler whose kind fixes target's type: 0 is SkinHostActivity, 1 is
 * PushMelribexDialog, and any other value is MelribexDetailFragment.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The request code comes from the req_code_for_setting_timetable integer resource,
                // so the host's result handling must compare against that same resource. Nothing
                // is launched while DateUtils reports the host invalid.
                SkinHostActivity host = (SkinHostActivity) target;
                if (!DateUtils.isFragmentInvalid(host)) {
                    FragmentActivity activity = host.getActivity();
                    Intent intent = new Intent(activity, SettingTimetableActivity.class);
                    host.startActivityForResult(intent, host.getResources().getInteger(R.integer.req_code_for_setting_timetable));
                    break;
                }
                break;
            }
            case 1: {
                PushMelribexDialog dialog = (PushMelribexDialog) target;
                // The dialog itself is the Intent's Context, so PushMelribexDialog has to be a
                // Context.
                Intent intent = new Intent(dialog, OthersPushMelribexActivity.class);
                dialog.startActivityForResult(intent, dialog.getResources().getInteger(R.integer.req_code_for_melribex_setting_push));
                break;
            }
            default:
                MelribexDetailFragment fragment = (MelribexDetailFragment) target;
                MelribexDetailBinding binding = fragment.binding;
                // With no binding or no popup view nothing is hidden. 8 is View.GONE, which takes
                // the image out of the layout rather than only making it invisible.
                ImageView popup = binding != null ? binding.popupImage : null;
                if (popup != null) {
                    popup.setVisibility(8);
                }
                break;
        }
    }
}
