/*
 * Time-selection listener for a congestion graph. It first posts a PairHolder with index 9,
 * pairing "time" with the view's timeParams entry, and then passes the chosen time label and its
 * data to the graph.
 */
package melribex;

import android.util.Pair;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.api.data.melribex.RailCongestionData;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionContentView;

import app.transit.list.CongestionGraphAdapter;
import events.EventBus;
import app.model.PairHolder;

public final class TimeSelectionAdapter implements CongestionGraphAdapter.TimeSelectListener {

    public final CongestionContentView view;

    public final ArrayList times;

    public final ArrayList data;

    public TimeSelectionAdapter(CongestionContentView view, ArrayList times, ArrayList data) {
        this.view = view;
        this.times = times;
        this.data = data;
    }

    @Override
    public void onPositionSelected(int position) {
        PairHolder dataHolder = new PairHolder();
        dataHolder.index = 9;
        dataHolder.numberPair = new Pair<>("time", view.timeParams.get(position));
        EventBus.getDefault().post(dataHolder);
        // times and data are read as parallel lists at the same position. If either has fewer than
        // position + 1 entries, get throws IndexOutOfBoundsException after the event has already
        // been posted.
        view.binding.graph.setSelectedTime((String) times.get(position), (RailCongestionData.FormattedData.TimeData) data.get(position));
    }
}
