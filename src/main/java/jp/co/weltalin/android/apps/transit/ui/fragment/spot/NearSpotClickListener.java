/*
 * Forwards a tap to the near-spot callback with the spot type given at construction, so the
 * callback learns which category was chosen without looking at the tapped view.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

// クリックリスナ
public final class NearSpotClickListener implements View.OnClickListener {

    public final StationInfoNearSpotLinearLayout.NearSpotClickCallback listener;

    public final StationInfoNearSpotLinearLayout.NearSpotType spotType;

    public NearSpotClickListener(
            StationInfoNearSpotLinearLayout.NearSpotClickCallback listener,
            StationInfoNearSpotLinearLayout.NearSpotType spotType
    ) {
        this.listener = listener;
        this.spotType = spotType;
    }

    @Override
    public void onClick(View v) {
        listener.onNearSpotSelected(this.spotType);
    }
}
