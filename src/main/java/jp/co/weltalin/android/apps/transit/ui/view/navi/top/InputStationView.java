package jp.co.weltalin.android.apps.transit.ui.view.navi.top;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

/**
 * Start, via and goal rows of the search page, with the add-via and reverse buttons. Each via row
 * carries its zero-based index as its tag.
 */
public class InputStationView extends LinearLayout {
    /** Handed the rows' station choice; the search page adds no members of its own. */
    public interface StationSelectListener {
    }

    public static final int MAX_VIA = 3;

    public TextView fromText;
    public TextView toText;
    public LinearLayout viaLayout;
    public Button addViaButton;
    public Button revButton;
    public OnClickListener viaInputListener;
    public StationSelectListener stationSelectListener;

    public InputStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        fromText = new TextView(context);
        fromText.setHint(R.string.hint_input_start_name);
        viaLayout = new LinearLayout(context);
        viaLayout.setOrientation(VERTICAL);
        toText = new TextView(context);
        toText.setHint(R.string.hint_input_goal_name);
        addViaButton = new Button(context);
        addViaButton.setText(R.string.hint_input_via_name1);
        revButton = new Button(context);
        revButton.setText("\u21c5");
        addView(fromText);
        addView(viaLayout);
        addView(toText);
        addView(addViaButton);
        addView(revButton);
    }

    public void setOnClickFromInputListener(OnClickListener listener) {
        fromText.setOnClickListener(listener);
    }

    public void setOnClickToInputListener(OnClickListener listener) {
        toText.setOnClickListener(listener);
    }

    public void setOnClickAddViaListener(OnClickListener listener) {
        addViaButton.setOnClickListener(listener);
    }

    public void setOnClickViaInputListener(OnClickListener listener) {
        viaInputListener = listener;
    }

    public void setOnClickRevListener(OnClickListener listener) {
        revButton.setOnClickListener(listener);
    }

    public void setStationSelectListener(StationSelectListener listener) {
        stationSelectListener = listener;
    }

    public void update(ConditionData data) {
        fromText.setText(data.startName);
        toText.setText(data.goalName);
        viaLayout.removeAllViews();
        ArrayList<String> viaName = data.viaName;
        int count = viaName == null ? 0 : viaName.size();
        for (int i = 0; i < count; i++) {
            TextView via = new TextView(getContext());
            via.setText(TextUtils.isEmpty(viaName.get(i)) ? "" : viaName.get(i));
            via.setTag(i);
            via.setOnClickListener(viaInputListener);
            viaLayout.addView(via);
        }
        addViaButton.setVisibility(count < MAX_VIA ? VISIBLE : GONE);
    }
}
