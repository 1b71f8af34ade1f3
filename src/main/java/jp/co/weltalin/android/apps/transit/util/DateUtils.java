package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.shortcut.DivideSettingsReader;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.DivideData;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;
import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch;

/**
 * The app's shared helpers for dates, fragment state, links and sharing. Datetimes of the API are
 * yyyyMMddHHmm strings; a day runs from 04:00 to 03:59, as the timetables count it.
 */
public final class DateUtils {

    /** The hour at which a timetable day starts; earlier hours belong to the day before. */
    private static final int DAY_START_HOUR = 4;

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    // ---- dates and times ----

    /** Parses a yyyyMMddHHmm datetime; null when it is empty or unparsable. */
    public static Calendar toCalendar(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.JAPANESE);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(datetime));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whether now lies in the term from start to end ("yyyy/MM/dd HH:mm"); an empty bound is open, and an unreadable date does not end the term. */
    public static boolean isWithinTerm(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPANESE);
        long now = now();
        try {
            return (TextUtils.isEmpty(start) || format.parse(start).getTime() <= now)
                    && (TextUtils.isEmpty(end) || now <= format.parse(end).getTime());
        } catch (ParseException e) {
            return true;
        }
    }

    /** Today as the number yyyyMMdd, whose order is date order. */
    public static int getToday() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(Calendar.getInstance().getTime()));
    }

    /**
     * Whether the time in milliseconds stored under key in the app's preferences lies within the
     * last hours; false when nothing is stored.
     */
    public static boolean isWithinHours(Context context, int hours, String key) {
        long saved = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
                .getLong(key, -1L);
        return saved >= 0 && now() - saved < hours * 60L * 60 * 1000;
    }

    /** The object Java-serialized in data; null when data is empty or holds no readable object. */
    public static Object readCachedObject(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** The search conditions kept in an old saved bundle, under key_search_conditions; null without a bundle. */
    public static Object restoreConditions(Context context, Bundle bundle) {
        return bundle == null ? null : bundle.getSerializable(context.getString(R.string.key_search_conditions));
    }

    /** The search results kept in an old saved bundle, under key_search_results; null without a bundle. */
    public static Object restoreNaviResults(Context context, Bundle bundle) {
        return bundle == null ? null : bundle.getSerializable(context.getString(R.string.key_search_results));
    }

    /** The current time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    /** Whole days since the epoch, so two days' difference is a count of days. */
    public static int currentDay() {
        return (int) (System.currentTimeMillis() / MILLIS_PER_DAY);
    }

    /** Seconds since midnight of the current time. */
    public static int getSecondsOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }

    /** Whether the time is past midnight but before the timetable day starts (00:00 to 03:59). */
    public static boolean isLateNight(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) < DAY_START_HOUR;
    }

    /** Whether the time still belongs to the previous timetable day. */
    public static boolean isBeforeDayStart(Calendar calendar) {
        return isLateNight(calendar);
    }

    /**
     * The timetable kind of today moved by addDays: 1 weekday, 2 Saturday, 4 Sunday (the keys of a
     * station's timetable bundle). Before the timetable day starts the previous day counts, unless
     * calendarDay is set.
     */
    public static int getDriveDayKind(Context context, int addDays, boolean calendarDay) {
        Calendar day = Calendar.getInstance();
        if (!calendarDay && isBeforeDayStart(day)) {
            day.add(Calendar.DATE, -1);
        }
        day.add(Calendar.DATE, addDays);
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SATURDAY ? 2 : dayOfWeek == Calendar.SUNDAY ? 4 : 1;
    }

    /** Where a skin's thumbnail and icon are kept: in the skin's folder (sPath), named as in their URLs. */
    public static void setLocalPaths(SkinMetaData skin) {
        skin.sThumbnailPath = skin.sPath + "/" + Uri.parse(skin.sThumbnailUrl).getLastPathSegment();
        skin.sIconPath = skin.sPath + "/" + Uri.parse(skin.sIconUrl).getLastPathSegment();
    }

    /** Whether a station's timetable already holds all three kinds (1 weekday, 2 Saturday, 4 Sunday). */
    public static boolean isUpToDate(Bundle timetable) {
        return timetable != null && timetable.containsKey("1") && timetable.containsKey("2") && timetable.containsKey("4");
    }

    /**
     * The countdown to open: -1 with neither a home nor a goal station, 0 with no go/return switch
     * time saved, else the home station (going) before the switch time and the goal station (coming
     * back) after it, swapped when the setting is reversed. Times before the day start count as late.
     */
    public static int getCountdownType(Context context) {
        StationRepository stations = new StationRepository(context);
        int home = context.getResources().getInteger(R.integer.station_type_home);
        int goal = context.getResources().getInteger(R.integer.station_type_goal);
        if (stations.getStationByType(home) == null && stations.getStationByType(goal) == null) {
            return -1;
        }
        DivideSettingsReader reader = new DivideSettingsReader(context);
        if (reader.preferences.getString("setting_divide", null) == null) {
            return 0;
        }
        DivideData divide = reader.loadDivideData();
        int now = getSecondsOfDay();
        if (now < DAY_START_HOUR * 3600) {
            now += 86400;
        }
        boolean before = now < divide.getDivideHour() * 3600 + divide.getDivideMin() * 60;
        return before != divide.isReverse() ? home : goal;
    }

    /** The widget's side when it has none stored: the countdown to open, -1 when that is neither home nor goal. */
    public static int getDefaultStationType(Context context) {
        int type = getCountdownType(context);
        return type == 0 ? -1 : type;
    }

    /** Whether a station has a timetable to count down from. */
    public static boolean hasTimetable(Bundle timetable) {
        return timetable != null && !timetable.isEmpty();
    }

    /** A number with at least two digits, e.g. 5 as "05". */
    public static String twoDigits(int value) {
        return String.format(Locale.JAPANESE, "%02d", value);
    }

    /** A number with at least two digits, e.g. 5 as "05". */
    public static String toTwoDigits(int value) {
        return twoDigits(value);
    }

    // ---- platform ----

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastOreo() {
        return isOreoOrLater();
    }

    public static boolean isAfter8_0() {
        return isOreoOrLater();
    }

    /** Notification channels exist from Android 8.0. */
    public static boolean supportsNotificationChannels() {
        return isOreoOrLater();
    }

    /** From Android 8.0 a background service must run in the foreground. */
    public static boolean isForegroundAllowed() {
        return isOreoOrLater();
    }

    // ---- fragment state ----

    /** Whether the fragment can no longer be used: null, not added, or its activity gone or finishing. */
    public static boolean isFragmentInvalid(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return true;
        }
        Activity activity = fragment.getActivity();
        return activity == null || activity.isFinishing();
    }

    public static boolean isInvalid(Fragment fragment) {
        return isFragmentInvalid(fragment);
    }

    public static boolean isFragmentDetached(Fragment fragment) {
        return isFragmentInvalid(fragment);
    }

    public static boolean isInactive(Fragment fragment) {
        return isFragmentInvalid(fragment);
    }

    public static boolean isUnavailable(Fragment fragment) {
        return isFragmentInvalid(fragment);
    }

    /** The same check as isFragmentInvalid: its caller acts only when it is false. */
    public static boolean isReady(Fragment fragment) {
        return isFragmentInvalid(fragment);
    }

    /** Closes the screen that showed the dialog once the dialog is gone. */
    public static void closeDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    // ---- lists ----

    /** Whether the list holds no text: null, empty or only empty entries. */
    public static boolean isBlankList(List<String> list) {
        if (list == null) {
            return true;
        }
        for (String value : list) {
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /** The first {@code max} values as a list. */
    public static ArrayList<String> toLimitedList(int max, String[] values) {
        return new ArrayList<>(Arrays.asList(values).subList(0, Math.min(max, values.length)));
    }

    // ---- search links ----

    /**
     * Reads a search link's query (the keys the home tab reads: from, to, their lat/lon, codes and
     * GIDs, via and vcode, type, d as yyyyMMdd and t as HHmm) into the condition. Absent keys keep
     * what the condition holds. With share set, the condition's date and time become now first.
     */
    public static void parseUri(Uri uri, ConditionData condition, Context context, boolean share) {
        if (share) {
            condition.updateCurrentDateTime();
        }
        String from = uri.getQueryParameter("from");
        if (from != null) {
            condition.startName = from;
        }
        String to = uri.getQueryParameter("to");
        if (to != null) {
            condition.goalName = to;
        }
        String[] latLon = splitPair(uri.getQueryParameter("flatlon"));
        if (latLon != null) {
            condition.startLat = latLon[0];
            condition.startLon = latLon[1];
        }
        latLon = splitPair(uri.getQueryParameter("tlatlon"));
        if (latLon != null) {
            condition.goalLat = latLon[0];
            condition.goalLon = latLon[1];
        }
        String queryValue = uri.getQueryParameter("fcode");
        if (!TextUtils.isEmpty(queryValue)) {
            condition.startCode = queryValue;
        }
        queryValue = uri.getQueryParameter("tcode");
        if (!TextUtils.isEmpty(queryValue)) {
            condition.goalCode = queryValue;
        }
        queryValue = uri.getQueryParameter("fgid");
        if (!TextUtils.isEmpty(queryValue)) {
            condition.startGid = queryValue;
        }
        queryValue = uri.getQueryParameter("tgid");
        if (!TextUtils.isEmpty(queryValue)) {
            condition.goalGid = queryValue;
        }
        queryValue = uri.getQueryParameter("via");
        if (!TextUtils.isEmpty(queryValue)) {
            condition.viaName = toLimitedList(3, queryValue.split(",", -1));
            String codes = uri.getQueryParameter("vcode");
            String[] viaCodes = TextUtils.isEmpty(codes) ? new String[0] : codes.split(",", -1);
            condition.viaCode = new ArrayList<>();
            for (int i = 0; i < condition.viaName.size(); i++) {
                condition.viaCode.add(i < viaCodes.length ? viaCodes[i] : "");
            }
        }
        queryValue = uri.getQueryParameter("type");
        if (!TextUtils.isEmpty(queryValue) && TextUtil.isDigits(queryValue)) {
            try {
                condition.type = Integer.parseInt(queryValue);
            } catch (NumberFormatException e) {
                // A value too long for an int keeps the type.
            }
        }
        queryValue = uri.getQueryParameter("d");
        if (queryValue != null && queryValue.length() == 8 && TextUtil.isDigits(queryValue)) {
            condition.year = Integer.parseInt(queryValue.substring(0, 4));
            condition.month = Integer.parseInt(queryValue.substring(4, 6));
            condition.day = Integer.parseInt(queryValue.substring(6, 8));
        }
        queryValue = uri.getQueryParameter("t");
        if (queryValue != null && queryValue.length() == 4 && TextUtil.isDigits(queryValue)) {
            condition.hour = Integer.parseInt(queryValue.substring(0, 2));
            condition.minite = Integer.parseInt(queryValue.substring(2, 4));
        }
    }

    /**
     * A search link: the prefix (scheme and "?") with the condition as the query that parseUri reads
     * (NaviSearch's names) and its prop. A link for the current time carries no d and t, so opening
     * it searches from then.
     */
    public static Uri buildSearchUri(String prefix, ConditionData condition, Context context, boolean current, boolean share) {
        Uri.Builder builder = Uri.parse(prefix).buildUpon();
        for (java.util.Map.Entry<String, String> entry : NaviSearch.toQuery(condition).entrySet()) {
            if (current && ("d".equals(entry.getKey()) || "t".equals(entry.getKey()))) {
                continue;
            }
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(condition.paramProp)) {
            builder.appendQueryParameter("prop", condition.paramProp);
        }
        return builder.build();
    }

    /** "lat,lon" as its two parts; null when the value holds no such pair. */
    private static String[] splitPair(String value) {
        if (TextUtils.isEmpty(value) || value.indexOf(',') <= 0) {
            return null;
        }
        String[] split = value.split(",");
        return split.length >= 2 ? split : null;
    }

    // ---- links and sharing ----

    /** Opens the URL in the app that views it; packageName, when given, picks that app. */
    public static void openUrl(Context context, String url, String packageName) {
        view(context, url, packageName, 0);
    }

    /** Opens the URL with the given intent flags. */
    public static void openUrl(Context context, String url, int flags) {
        view(context, url, null, flags);
    }

    /** Opens the URL held by a string resource. */
    public static void openUrl(Context context, int urlRes) {
        if (context != null) {
            view(context, context.getString(urlRes), null, 0);
        }
    }

    public static void openUrlRes(Context context, int urlRes) {
        openUrl(context, urlRes);
    }

    public static void openUrlResource(Context context, int urlRes) {
        openUrl(context, urlRes);
    }

    public static void openBrowser(Context context, String url, String packageName) {
        view(context, url, packageName, 0);
    }

    public static void openExternalLink(Context context, String url, String packageName) {
        view(context, url, packageName, 0);
    }

    public static void launch(Context context, String url, String packageName) {
        view(context, url, packageName, 0);
    }

    /** Shows the place (an address or a name) in a map app; with no map app, nothing opens. */
    public static void showMap(Context context, String location) {
        if (!TextUtils.isEmpty(location)) {
            view(context, "geo:0,0?q=" + Uri.encode(location), null, 0);
        }
    }

    private static void view(Context context, String url, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app views this URL: nothing opens.
        }
    }

    /** True on a tablet: the smallest screen width is at least 600dp. */
    public static boolean isTablet() {
        return TransitApplication.Companion.getInstance().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(String packageName) {
        try {
            TransitApplication.Companion.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Offers the URL to the apps that share text. */
    public static void shareUrl(Context context, String url) {
        shareText(context, url);
    }

    /** Offers the text to the apps that share text. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // No app shares text: nothing opens.
        }
    }

    /** Whether the result is an average search: asked for as one (type 5), or turned into one by the server. */
    public static boolean isAverageSearch(ConditionData condition, ResultInfo resultInfo) {
        return (condition != null && condition.type == 5)
                || (resultInfo != null && "True".equals(resultInfo.forceAverageSearch));
    }

    /** Whether the search ran for the current time (type 99) and the server did not turn it into an average search. */
    public static boolean isCurrentTime(ConditionData condition, ResultInfo resultInfo) {
        return condition != null && condition.type == 99
                && !(resultInfo != null && "True".equals(resultInfo.forceAverageSearch));
    }

    // ---- operation status ----

    /** The detail updated last (updateDate is yyyyMMddHHmm, so string order is time order); null for no details. */
    public static MelribexData.MelribexDataDetail getLatestDetail(List<MelribexData.MelribexDataDetail> details) {
        MelribexData.MelribexDataDetail latest = null;
        if (details != null) {
            for (MelribexData.MelribexDataDetail detail : details) {
                if (latest == null || TextUtils.isEmpty(latest.getUpdateDate())
                        || (detail.getUpdateDate() != null && detail.getUpdateDate().compareTo(latest.getUpdateDate()) > 0)) {
                    latest = detail;
                }
            }
        }
        return latest;
    }

    /** The name of the detail's status, as its status code gives it. */
    public static String getStatusText(MelribexData.MelribexDataDetail detail) {
        return TransitApplication.Companion.getInstance().getString(statusIndex(detail.getStatusCode(), R.string.melribex_status_stop,
                R.string.melribex_status_restart, R.string.melribex_status_delay, R.string.melribex_status_status,
                R.string.melribex_status_normal, R.string.melribex_status_change, R.string.melribex_status_etc));
    }

    /** The colour a status is shown in: red when service stopped, orange for trouble, grey for normal, brown for other notices. */
    public static int getStatusColorRes(String statusCode) {
        return statusIndex(statusCode, R.color.melribex_status_stop, R.color.melribex_status_trouble, R.color.melribex_status_trouble,
                R.color.melribex_status_trouble, R.color.melribex_status_normal, R.color.melribex_status_trouble, R.color.melribex_status_etc);
    }

    /** The status icon, or 0 (no icon) when the row draws none. */
    public static int getStatusIconRes(String statusCode, boolean needsDraw) {
        if (!needsDraw) {
            return 0;
        }
        return statusIndex(statusCode, R.drawable.icn_melribex_stop, R.drawable.icn_melribex_trouble, R.drawable.icn_melribex_trouble,
                R.drawable.icn_melribex_trouble, R.drawable.icn_melribex_normal, R.drawable.icn_melribex_trouble, R.drawable.icn_melribex_etc);
    }

    /** Picks the value for status codes 000200010001 to 000200010006 in order; any other code gets the last (000200010099, other). */
    private static int statusIndex(String statusCode, int... values) {
        int index = Arrays.asList("000200010001", "000200010002", "000200010003", "000200010004", "000200010005",
                "000200010006").indexOf(statusCode);
        return values[index < 0 ? values.length - 1 : index];
    }

    // ---- files ----

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }
}
