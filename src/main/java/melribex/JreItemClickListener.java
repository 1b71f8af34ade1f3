/*
 * Click listener for a list row that opens the row's app URL with the item view's context. It then
 * posts a PairHolder with index 11, whose pair holds the key "jrelnlk" and the row's position.
 */
package melribex;

import android.util.Pair;
import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.melribex.JreIntroductionData;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.JreListItemView;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

import events.EventBus;
import app.model.PairHolder;

public final class JreItemClickListener implements View.OnClickListener {

    public final JreListItemView view;

    public final JreIntroductionData.ListData item;

    public final int position;

    public JreItemClickListener(JreListItemView view, JreIntroductionData.ListData item, int position) {
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int i = JreListItemView.VIEW_TYPE;
        DateUtils.openUrl(view.getContext(), item.jreAppUrl, 67108864);

        PairHolder dataHolder = new PairHolder();
        dataHolder.index = 11;
        // Adds one to the zero-based position, so the first row reports 1.
        dataHolder.numberPair = new Pair<>("jrelnlk", position + 1);
        EventBus.getDefault().post(dataHolder);
    }
}
