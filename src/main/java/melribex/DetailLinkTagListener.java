/*
 * Click listener that posts a PairHolder with index 6 to the default EventBus when the clicked
 * view's default tag is a Pair. The Pair stored under R.id.melribex_detail_ult_link is also
 * attached when present.
 */
package melribex;

import android.util.Pair;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

import eventbus.EventBus;
import app.model.PairHolder;

public final class DetailLinkTagListener implements View.OnClickListener {

    public DetailLinkTagListener() {
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without a Pair tag post nothing. The casts are unchecked, so the Pair element
        // types are not verified here.
        if (tag instanceof Pair<?, ?>) {
            PairHolder result = new PairHolder();
            result.index = 6;
            result.namePair = (Pair<String, String>) tag;
            Object ultLinkTag = v.getTag(R.id.melribex_detail_ult_link);
            if (ultLinkTag instanceof Pair<?, ?>) {
                result.numberPair = (Pair<String, Integer>) ultLinkTag;
            }
            EventBus.getDefault().post(result);
        }
    }
}
