/*
 * Opens the timer screen for one timetable entry when a list panel is tapped, using the type, week
 * and timetable index captured when the panel was bound.
 */
package app.countdown;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.timer.ui2.SkinHostActivity;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 時刻表のクリックリスナー
 */
public final class TimetableClickListener implements View.OnClickListener {
    public final CountdownListView owner;
    public final Context context;
    public final int type;
    public final int week;
    public final int timetableId;

    public TimetableClickListener(CountdownListView owner, Context context, int type, int week, int timetableId) {
        this.owner = owner;
        this.context = context;
        this.type = type;
        this.week = week;
        this.timetableId = timetableId;
    }

    @Override
    public final void onClick(View view) {
        // The intent targets SkinHostActivity but is not started here; it is handed to the owner's
        // navigator, which opens the timer fragment with it. The extra keys come from string
        // resources.
        Intent intent = new Intent(context, SkinHostActivity.class);
        intent.putExtra(context.getString(R.string.key_type), type);
        intent.putExtra(view.getContext().getString(R.string.key_week), week);
        intent.putExtra(view.getContext().getString(R.string.key_timetable_id), timetableId);
        owner.navigator.openTimerFragment(intent);
    }
}
