/*
 * Plain holder; HolidayPreferenceCallback reads its holidayInfo and writes through its prefs.
 */
package app.shortcut;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import holiday.HolidayInfo;

public final class HolidayState {
    public FragmentActivity activity;
    public HolidayInfo holidayInfo;
    public String name;
    public SharedPreferences prefs;
}
