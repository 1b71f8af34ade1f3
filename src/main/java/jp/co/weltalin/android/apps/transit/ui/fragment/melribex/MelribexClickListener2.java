package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

public final class MelribexClickListener2 implements View.OnClickListener {
    public final MelribexRailListFragment fragment;

    public MelribexClickListener2(MelribexRailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the MelribexData that MelribexRailListFragment sets on each row. Any other tag
        // makes this cast throw.
        final MelribexData targetData = (MelribexData) v.getTag();
        fragment.launchDetail(targetData);
    }
}
