/*
 * Builds and parses content URIs for the PoiShapeInfo data, each rooted at the provider's base URI
 * plus the segment "poishapeinfo". The builders put fixed keyword segments around caller values.
 * getLat, getLng and getTimeBefore read those values back by fixed segment position, so builders
 * and parsers must keep the same layout.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * このクラスではUriの生成、分解を行っています。
 */
public final class PoiShapeInfo {
    /**
     * The single shared instance; the constructor is private.
     */
    public static final PoiShapeInfo INSTANCE = new PoiShapeInfo();

    private PoiShapeInfo() {
    }

    public final Uri buildUri(@NonNull String packageName,
                              @NonNull String lat,
                              @NonNull String lng) {
        // Gives the path poishapeinfo/lat/<lat>/lng/<lng>. For example, lat "35.1" and lng "139.2"
        // give poishapeinfo/lat/35.1/lng/139.2.
        return contentUri(packageName).buildUpon()
                .appendPath(LAT)
                .appendPath(lat)
                .appendPath(LNG)
                .appendPath(lng)
                .build();
    }

    public final Uri buildUri(@NonNull String packageName,
                              long updateTimeBefore) {
        // Gives poishapeinfo/updateTime/filter/<updateTimeBefore>; for example, 1000 gives
        // poishapeinfo/updateTime/filter/1000.
        return contentUri(packageName).buildUpon()
                .appendPath(UPDATE_TIME)
                .appendPath(FILTER)
                .appendPath(String.valueOf(updateTimeBefore))
                .build();
    }

    public final Uri buildFileUri(@NonNull String packageName,
                                  @SuppressWarnings("SameParameterValue") @NonNull String filePath) {
        // The file path travels as the "path" query parameter rather than as a path segment, so it
        // may contain slashes.
        return contentUri(packageName).buildUpon()
                .appendQueryParameter(FILE_PATH, filePath).build();
    }

    public final Uri buildGetPathUri(@NonNull String packageName,
                                     @NonNull String lat,
                                     @NonNull String lng) {
        return contentUri(packageName).buildUpon()
                .appendPath(LAT)
                .appendPath(lat)
                .appendPath(LNG)
                .appendPath(lng)
                .appendPath(FILE_PATH).build();
    }

    public final Uri buildGetTimeUri(@NonNull String packageName,
                                     @NonNull String lat,
                                     @NonNull String lng) {
        return contentUri(packageName).buildUpon()
                .appendPath(LAT)
                .appendPath(lat)
                .appendPath(LNG)
                .appendPath(lng)
                .appendPath(TIME).build();
    }

    public final Uri buildLengthSumUri(@NonNull String packageName) {
        return contentUri(packageName).buildUpon()
                .appendPath(LENGTH)
                .appendPath(SUM).build();
    }

    public final Uri contentUri(@NonNull String packageName) {
        return DatabaseProvider.Companion.baseContentUri(packageName).buildUpon()
                .appendPath(PATH).build();
    }

    public final String getFilePath(@NonNull Uri fileUri) {
        // Returns null when the URI has no "path" query parameter.
        return fileUri.getQueryParameter(FILE_PATH);
    }

    public final String getLat(@NonNull Uri uri) {
        // Index 2 assumes the base URI adds no path segments. In poishapeinfo/lat/35.1/lng/139.2
        // the segments are 0 poishapeinfo, 1 lat, 2 35.1, 3 lng and 4 139.2.
        return uri.getPathSegments().get(2);
    }

    public final String getLng(@NonNull Uri uri) {
        return uri.getPathSegments().get(4);
    }

    public final long getTimeBefore(@NonNull Uri uri) {
        // Index 3 is the number in poishapeinfo/updateTime/filter/<n>. A segment that is not a
        // number throws NumberFormatException.
        return Long.parseLong(uri.getPathSegments().get(3));
    }

    /**
     * LAT, LNG, FILE_PATH, UPDATE_TIME, LAST_MODIFIED and LENGTH equal column names of
     * PoiShapeInfoTable.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String FILE_PATH = "path";
    public static final String UPDATE_TIME = "updateTime";
    public static final String LAST_MODIFIED = "lastModified";
    public static final String LENGTH = "length";
    /**
     * Keyword segments used only inside the URIs.
     */
    private static final String FILTER = "filter";
    private static final String TIME = "time";
    private static final String SUM = "sum";
    private static final String PATH = "poishapeinfo";
}
