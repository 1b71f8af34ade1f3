/*
 * Click listener that posts a PairHolder carrying only index 4 to the default EventBus, whichever
 * view was clicked.
 */
package melribex;

import android.view.View;

import eventbus.EventBus;
import app.model.PairHolder;

public final class SimpleEventClickListener implements View.OnClickListener {

    public SimpleEventClickListener() {
    }

    @Override
    public void onClick(View v) {
        PairHolder dataHolder = new PairHolder();
        dataHolder.index = 4;
        EventBus.getDefault().post(dataHolder);
    }
}
