package app.timer.ui2;

import android.content.DialogInterface;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment;

/** 0: SkinHostActivity の保留中アクションを適用 / その他: TimeTableDetailFragment へ通知 */
public final class TimetableDialogClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final BaseFragment target;

    public TimetableDialogClickListener(int type, BaseFragment frag) {
        super();
        actionType = type;
        target = frag;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // An actionType of 0 requires the target to be a SkinHostActivity. Any other value
        // requires a TimeTableDetailFragment, and a mismatch throws ClassCastException. The button
        // index `which` is ignored.
        switch (actionType) {
            case 0:
                SkinHostActivity timetableFragment = (SkinHostActivity) target;
                // The action that was stored earlier in pendingAction is applied only when the
                // dialog button is pressed.
                timetableFragment.applyAction(timetableFragment.pendingAction);
                break;

            default:
                TimeTableDetailFragment.onDialogButtonClick((TimeTableDetailFragment) target, false);
        }
    }
}
