/*
 * Helps put an event into the device calendar and offers a list of choices in a dialog.
 * addToCalendar sends an edit intent built from the EventData fields and the helper's description,
 * converting the begin and end strings to epoch millis with makeMillis. showChoiceDialog lists the
 * choices strings under the helper's title. It hands item clicks to ItemClickListener and the
 * cancel button to CancelClickListener, each with the given callback. Callers fill event,
 * description and choices before calling these methods.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;

import app.dialogs.CustomTitleDialogBuilder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.navi.CallbackConsumer;

public final class CalendarEventHelper {

    public final FragmentActivity activity;
    public final ArrayList<Integer> selectedIndices = new ArrayList<>();
    public final ArrayList<String> choices = new ArrayList<>();
    public final EventData event = new EventData();
    public final String title;
    public String memo = "";
    public String location;
    public String description = "";

    public CalendarEventHelper(FragmentActivity activity, String title, String location) {

        this.activity = activity;
        this.title = title;
        this.location = location;
    }

    /**
     * Parses a yyyyMMddHHmm string in the device's default time zone. Month digits "03" become
     * Calendar month 2, because Calendar months start at 0. Input shorter than 12 characters, or
     * containing non-digits, throws.
     */
    public static long makeMillis(String time) {

        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(4, 6)) - 1;
        int day = Integer.parseInt(time.substring(6, 8));
        int hour = Integer.parseInt(time.substring(8, 10));
        int minute = Integer.parseInt(time.substring(10, 12));

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute);

        return calendar.getTimeInMillis();
    }

    public final void addToCalendar() {

        EventData e = this.event;

        // Both EventData time strings must hold 12 digits. The default empty strings make
        // makeMillis throw before startActivity, the catch-all below absorbs that exception, and
        // nothing opens.
        try {

            // ACTION_EDIT with the event item MIME type opens a calendar app's new-event editor,
            // prefilled from these extras.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.Events.TITLE, e.title);
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, e.location);
            // The description comes from the helper, while title and location come from event
            // rather than from the helper's own fields.
            intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, makeMillis(e.beginTime));
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, makeMillis(e.endTime));

            activity.startActivity(intent);

        } catch (ActivityNotFoundException ane) {

            // カレンダーアプリが見つからない場合はスナックバーを出す
            SnackbarUtil.Companion.show(R.string.err_msg_no_calendar, 0);

        } catch (Exception ignored) {}
    }

    public final void showChoiceDialog(CallbackConsumer callback) {

        // Copied into an array in list order, so the index a click reports matches a position in
        // choices.
        CharSequence[] items = new CharSequence[choices.size()];

        int index = 0;
        for(String choice : choices) {
            items[index] = choice;
            index++;
        }

        DialogInterface.OnClickListener listener = new ItemClickListener(this, callback);

        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
        // The dialog title is the helper's title, not event.title.
        builder.setTitleText(this.title);
        builder.setItems(items, listener)
                .setNegativeButton("キャンセル", new CancelClickListener(callback, 0))
                .show();
    }

    /**
     * Values read by addToCalendar; both times must use the format makeMillis parses.
     */
    public static final class EventData {

        public String title = "";
        public String location = "";
        public String beginTime = "";
        public String endTime = "";
    }
}
