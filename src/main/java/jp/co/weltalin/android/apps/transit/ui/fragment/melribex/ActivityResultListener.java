/*
 * Handles the result of an activity started from MelribexFragment. It reloads the tab screen by
 * posting a new MelribexTabFragment when the fragment has no push manager, or when it reports that
 * its push setting changed. In every other case the result is ignored.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.banner.BaseFragment;

public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {

    public final MelribexFragment fragment;

    public ActivityResultListener(MelribexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (fragment.pushManager == null) {
            BaseFragment.postCategoryRequest(new MelribexTabFragment());
        } else {
            if (fragment.hasPushSettingChanged()) {
                BaseFragment.postCategoryRequest(new MelribexTabFragment());
            }
        }
    }
}
