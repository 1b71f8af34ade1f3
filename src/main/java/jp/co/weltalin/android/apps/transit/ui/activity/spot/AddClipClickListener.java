package jp.co.weltalin.android.apps.transit.ui.activity.spot;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.Transit;

/**
 * ロコクリップ追加: spots are clipped from the app's spot tab, so the link returns to the app's
 * top screen.
 */
public final class AddClipClickListener implements View.OnClickListener {
    public final HomeLococlipActivity activity;

    public AddClipClickListener(HomeLococlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Transit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
