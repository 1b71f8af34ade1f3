package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

import jp.co.weltalin.android.apps.transit.R;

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
