/*
 * Shows and edits a daily timetable-update alarm, and lists the saved stations with a button for
 * each to refetch its timetable. onCreate loads the stored update alarm, or builds an unsaved
 * default from the current time, and then updateTimetableView draws the toggle, the time label and
 * the station rows. A station button starts fetchTimetable, which sends one request per day-type
 * code 1, 2 and 4. onTimetableResult gathers the replies in three fields and, once all three are
 * present, hands a combined bundle to onTimetableLoaded, which stores it and redraws. The fetching
 * flag blocks a second station tap while a fetch is pending, and the failed flag drops replies
 * after a failure.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

import app.api.client.CallbackWrapper;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import app.timer.ui.BaseTransitActivity;
import app.timer.ui.SettingTimetableCallback;
import timer.alarm.TimerAlarmScheduler;

public class SettingTimetableActivity extends BaseTransitActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private StationRepository  stationStore = null;
    /**
     * True once an update alarm has been stored; while false, the toggle opens the time picker
     * instead of saving.
     */
    private boolean       timeSet      = false;
    /**
     * Set by a station tap and cleared only in onTimetableLoaded, which runs on both success and
     * failure.
     */
    private boolean       fetching     = false;
    private TimerAlarmScheduler alarmManager = null;
    /**
     * Start time is held in seconds after midnight, as built in onCreate and read back in
     * updateTimetableView.
     */
    TimerAlarmData alarm = null;
    TextView  timeText = null;
    CompoundButton settingToggle = null;
    private SafeProgressDialog progressDialog = null;
    private AdBanner adBanner;

    /**
     * Replies for day types 1, 2 and 4, kept until all three have arrived and then cleared to
     * null.
     */
    private Bundle timetableBundle1 = null;
    private Bundle timetableBundle2 = null;
    private Bundle timetableBundle4 = null;
    private boolean failed = false;
    private int     requestId = -1;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.setting_timetable );
        setTitle( getString( R.string.setting_timetalbe ) );
        stationStore = new StationRepository( this );
        alarmManager = new TimerAlarmScheduler( this );
        alarm = alarmManager.getUpdateAlarm();
        timeText = (TextView)findViewById( R.id.autoupdate_time );
        settingToggle = (CompoundButton)findViewById( R.id.toggle );
        if( alarm == null ) {
            timeSet = false;
            // With no stored alarm, a default is built from the current clock but not saved, so
            // timeSet stays false.
            Calendar	cal = Calendar.getInstance();
            int hour = cal.get( Calendar.HOUR_OF_DAY );
            int minute = cal.get( Calendar.MINUTE );
            alarm = new TimerAlarmData();
            alarm.setType( TimerAlarmData.TYPE_UPDATE );
            alarm.setRepeat( "8" );
            // Seconds after midnight, so 7:05 gives 7 * 3600 + 5 * 60 = 25500.
            alarm.setStartTime( hour * 3600 + minute * 60 );
            alarm.setCountdownTime( 0 );
            alarm.setLine( "" );
            alarm.setSetting( false );
        } else {
            timeSet = true;
        }
        updateTimetableView();
        adBanner = new AdBanner( this, "YOUR_AD_SPACE_ID" );
    }

    @Override
    public void onStart() {
        super.onStart();
        adBanner.load();
    }

    /**
     * Called from onCreate and again after each stored timetable, so it must rebuild its rows
     * rather than append to them.
     */
    final void updateTimetableView() {

        settingToggle.setChecked( alarm.isSetting() );
        // The listener is attached after setChecked, so on the first call from onCreate the
        // initial setChecked does not reach onCheckedChanged.
        settingToggle.setOnCheckedChangeListener( this );
        if( timeSet == false ) {
            timeText.setText( getString( R.string.autoupdate_no ) );
        } else {
            String timeStr = getString( R.string.everyday );
            // Reverses the encoding: 25500 / 3600 = 7 hours, and 25500 % 3600 = 300 seconds, / 60
            // = 5 minutes, shown as 07:05 after padding.
            int hour = alarm.getStartTime() / 3600;
            int minute = alarm.getStartTime() % 3600 / 60;
            timeStr += StringUtil.zeroPad( hour );
            timeStr += ":" + StringUtil.zeroPad( minute );
            timeText.setText( timeStr );
        }
        
        timeText.setOnClickListener( this );
        
        // With no stations, the no_setting label is shown and the body is not touched.
        ArrayList<StationData> list = stationStore.getStationList(0);
        if( list == null || list.size() < 1 ) {
            TextView noStation = (TextView)findViewById( R.id.no_setting );
            noStation.setVisibility( View.VISIBLE );
        } else {
            LinearLayout body = (LinearLayout)findViewById( R.id.setting_body );
            // Clears the rows from the previous call so each station appears once after a redraw.
            body.removeAllViews();
            for( int i = 0; i < list.size(); i++ ) {
                StationData station = list.get( i );
                LinearLayout ll = (LinearLayout)inflater.inflate( R.layout.list_item_station_setting_btn, null );
                TextView labelName = (TextView)ll.findViewById( R.id.station_text );
                TextView labelLine = (TextView)ll.findViewById( R.id.line_text );
                TextView labelTime = (TextView)ll.findViewById( R.id.update_text );
                labelName.setText( station.getName() );
                labelLine.setText( station.getRailname() + " " + station.getDirname() + getString( R.string.label_direction ) );
                // The update date must be at least 16 characters long, or substring throws.
                labelTime.setText( getString( R.string.label_update ) + " " + station.getUpdateDate().substring( 0, 16 ) );
                Button	btn = (Button)ll.findViewById( R.id.btn_update );
                // The tag carries the station to onClick, which casts any clicked view other than
                // the time label back to StationData.
                btn.setTag( station );
                btn.setOnClickListener( this );
                ImageView line = (ImageView)inflater.inflate( R.layout.divider_horizontal_line, null );
                body.addView( ll );
                body.addView( line );
            }
        }
    }
    final void saveAlarm() {
        // The scheduler gets the old timeSet value, telling it whether an alarm was already
        // stored, before the flag is set to true.
        alarmManager.setAlarm( alarm, timeSet );
        timeSet = true;
    }

    public void onTimetableLoaded( Bundle data, final StationData station, int id ) {
        // A null data or station marks a failed fetch; only an error dialog is shown and nothing
        // is stored.
        if( data == null || station == null ) {
            showErrorDialog( getString( R.string.err_msg_cant_get_timetable ), getString( R.string.err_msg_title_api ) );
        } else {
            stationStore.saveTimetable( data, station );
            updateTimetableView();
            Toast.makeText( this, getString( R.string.update_msg ), Toast.LENGTH_SHORT ).show();
        }
        // Reset on both paths so another station can be tapped after success or failure.
        fetching = false;
    }

    public void onStationSelected( StationData data ) {
        fetchTimetable( data );
    }

    // Collects the three day-type timetables and reports them once all have arrived
    public boolean onTimetableResult( final Bundle o, final String day, final StationData station ) {
        boolean ret = false;
        // Once one request of a fetch has failed, later callbacks are ignored and return false.
        // Only fetchTimetable resets this flag. A timetable_error answer arrives as an empty
        // timetable for that day type, not a failure.
        if( failed == false ) {
            if( o == null ) {
                failed = true;
                if( progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }
                this.onTimetableLoaded( null, null, requestId );
                // Clearing the bundles keeps partial replies from mixing into the next fetch.
                timetableBundle1 = timetableBundle2 = timetableBundle4 = null;
                return ret;
            }
            // A reply with no day type closes the dialog but is not stored, and the method still
            // returns true.
            if( day == null ) {
                if( progressDialog != null && progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }
            } else {
                // Codes 1 and 4 go to their own fields; every other code is stored as type 2.
                if( Integer.parseInt( day ) == 1 ) {
                    timetableBundle1 = o;
                } else if( Integer.parseInt( day ) == 4 ) {
                    timetableBundle4 = o;
                } else {
                    timetableBundle2 = o;
                }
                if( timetableBundle1 != null && timetableBundle4 != null && timetableBundle2 != null ) {
                    Bundle bundle = new Bundle();
                    // The combined bundle is keyed by the day-type code as a string: "1", "2" and
                    // "4".
                    bundle.putBundle( Integer.toString( 1 ), timetableBundle1 );
                    bundle.putBundle( Integer.toString( 2 ), timetableBundle2 );
                    bundle.putBundle( Integer.toString( 4 ), timetableBundle4 );
                    this.onTimetableLoaded( bundle, station, requestId );
                    timetableBundle1 = timetableBundle2 = timetableBundle4 = null;
                    if( progressDialog != null && progressDialog.isShowing() ) {
                        progressDialog.dismiss();
                    }
                }
            }
            ret = true;
        }
        
        return ret;
    }

    protected void fetchTimetable( StationData station ) {
        // Only the failure flag is reset here; the collected bundles were already cleared when the
        // previous fetch finished or failed.
        failed = false;
        for( final int dayType : new int[]{ 1, 2, 4 } ) {
            HashMap<String, String> params = new HashMap<>();
            params.put( "stationCode", station.getStationId() );
            params.put( "directionCode", station.getDirid() );
            params.put( "driveDayKind", Integer.toString( dayType ) );
            TimetableStation api = new TimetableStation();
            // Each request gets its own TimetableStation and callback, which holds this activity,
            // the params and the station.
            api.request( params ).enqueue( new CallbackWrapper<>( new SettingTimetableCallback( this, api, params, station ) ) );
        }

        // The dialog is created after all three requests are queued, and onTimetableResult
        // dismisses it.
        progressDialog = new SafeProgressDialog( this, getString( R.string.search_msg_title ), getString( R.string.search_msg_api ) );
        progressDialog.show();
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        // Before any time has been chosen, a toggle change opens the picker instead of storing the
        // checked state.
        if( timeSet == false ) {
            showStartTimeDialog();
        } else {
            alarm.setSetting( isChecked );
            saveAlarm();
        }
    }

    @Override
    public void onClick( View v ) {
        if( v.equals( timeText ) ) {
            showStartTimeDialog();
        } else {
            if( !fetching ) {
                fetching = true;
                onStationSelected( (StationData) v.getTag() );
            }
        }
    }
    
    public void showStartTimeDialog() {
        int hour;
        int minute;
        // Starts the picker at the stored time when there is one, or at the current clock time
        // otherwise.
        if( timeSet ) {
            hour = alarm.getStartTime() / 3600;
            minute = alarm.getStartTime() % 3600 / 60;
        } else {
            Calendar	cal = Calendar.getInstance();
            hour = cal.get( Calendar.HOUR_OF_DAY );
            minute = cal.get( Calendar.MINUTE );
        }
        DialogHelper.showTimePickerDialog( this, getString( R.string.time_condition_title ), hour, minute, new TimePickListener(this) );
    }
}
