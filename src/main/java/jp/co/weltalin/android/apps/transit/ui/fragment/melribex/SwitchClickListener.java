/*
 * Handles a click with the action chosen by kind: starting InputSearch for a rail search, logging
 * a fixed click event, or toggling ad playback and then scheduling the overlay to hide. The target
 * is cast only when a click arrives, so a wrong pairing of kind and target shows up only then.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.Intent;
import android.view.View;

import omid.AdSessionState;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.ads.measurement.ScreenLogger;
import app.ui.FullscreenAdController;

/**
 * kind sets the type of target: 0 a MelribexFragment, 1 a ScreenLogger, any other value a
 * FullscreenAdController. A mismatched target throws ClassCastException.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MelribexFragment fragment = (MelribexFragment) this.target;
                // A detached fragment has no activity to build the Intent from, so the click does
                // nothing.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(fragment.getActivity(), InputSearch.class);
                    // The melribex request code is carried in the extras, while a different code,
                    // req_code_for_input_search_rail, identifies the activity result in the
                    // fragment.
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_type), 6);
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_gps), false);
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_regist), false);
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code), ResourceTimeUtils.getInteger2(R.integer.req_code_for_melribex));
                    fragment.startActivityForResult(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_input_search_rail));
                }
                break;
            case 1:
                ScreenLogger logger = (ScreenLogger) this.target;
                // Kind 1 accepts a null target. Kind 0 and the default branch both dereference
                // theirs.
                if (logger != null) {
                    logger.logClick("buspole", "dptbspl", "0");
                }
                break;
            default:
                FullscreenAdController controller = (FullscreenAdController) this.target;
                // While the controller is paused, the click is ignored and no overlay hide is
                // scheduled.
                if (controller.paused) {
                    return;
                }
                // Toggles playback and keeps viewData.isHidden equal to whether playback is paused.
                if (controller.playControl.getIsPlaying()) {
                    controller.pausePlayback();
                    AdSessionState viewData = controller.viewData;
                    if (viewData != null) {
                        viewData.isHidden = true;
                    }
                } else {
                    controller.resumePlayback(true);
                    AdSessionState viewData2 = controller.viewData;
                    if (viewData2 != null) {
                        viewData2.isHidden = false;
                    }
                }
                // Runs after either toggle, so every click that is handled schedules the overlay
                // hide.
                controller.scheduleOverlayHide();
                break;
        }
    }
}
