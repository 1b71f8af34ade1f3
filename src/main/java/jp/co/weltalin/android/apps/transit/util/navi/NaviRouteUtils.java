/*
 * Static helpers that read a route search result (a Feature with its routeInfo, edges, vertices
 * and properties) and turn it into display values and view updates: times, durations, prices,
 * transfer counts, congestion and service-alert levels, station names and coordinates, and icons
 * and colors. Station lookups go through a caller-supplied map keyed by a vertex's station target;
 * findVertexStation finds an edge's vertex by its type, while some getters pick the first or
 * second vertex by position. The static SparseIntArray tables are filled once in the class
 * initializer and map traffic-type codes to drawables and colors for getLineColor and
 * getTrafficTypeIcon. Many getters catch NullPointerException and return a placeholder ("",
 * "--:--", null or no-data text) instead of checking each field.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.nfc.FormatException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.mapbox.geojson.Point;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.RailInfoData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviConst;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class NaviRouteUtils {
    /**
     * Traffic-type code to line drawable; codes 16 and 128 share the repeating walk line.
     * SparseIntArray.get on a missing key returns 0 unless a default is passed.
     */
    public static final SparseIntArray lineIcons = new SparseIntArray();
    /**
     * Traffic-type code to stop marker drawable; the four codes that isBusType accepts all map to
     * the same bus stop icon.
     */
    public static final SparseIntArray stopIcons;
    /**
     * Holds color resources only for the two walk codes, 16 and 128; getLineColor falls back to
     * the edge's own numeric color code for every other type.
     */
    public static final SparseIntArray lineColors;
    /**
     * Traffic-type code to transport icon; getTrafficTypeIcon uses the train icon for any code
     * missing here.
     */
    public static final SparseIntArray transportIcons;
    /**
     * Crowd level 1 to 3 to the non-realtime crowd drawables, the same ones setCrowdIcon picks for
     * those levels.
     */
    public static final SparseIntArray crowdIconMap = new SparseIntArray();

    static {
        crowdIconMap.put(1, R.drawable.icn_crowd_lv1_m);
        crowdIconMap.put(2, R.drawable.icn_crowd_lv2_m);
        crowdIconMap.put(3, R.drawable.icn_crowd_lv3_m);
        lineIcons.put(8, R.drawable.line_ship_repeat);
        lineIcons.put(2, R.drawable.line_air);
        lineIcons.put(16, R.drawable.line_walk_repeat);
        lineIcons.put(128, R.drawable.line_walk_repeat);

        stopIcons = new SparseIntArray();
        stopIcons.put(8, R.drawable.icn_anchor);
        stopIcons.put(32, R.drawable.icn_bus_stop);
        stopIcons.put(64, R.drawable.icn_bus_stop);
        stopIcons.put(4, R.drawable.icn_bus_stop);
        stopIcons.put(256, R.drawable.icn_bus_stop);
        stopIcons.put(2, R.drawable.icn_airport);

        lineColors = new SparseIntArray();
        lineColors.put(16, R.color.line_walk);
        lineColors.put(128, R.color.line_walk);

        transportIcons = new SparseIntArray();
        transportIcons.put(1, R.drawable.icn_train);
        transportIcons.put(8, R.drawable.icn_ship);
        transportIcons.put(32, R.drawable.icn_bus);
        transportIcons.put(4, R.drawable.icn_bus);
        transportIcons.put(64, R.drawable.icn_highwaybus);
        transportIcons.put(256, R.drawable.icn_bus);
        transportIcons.put(2, R.drawable.icn_airplane);
        transportIcons.put(16, R.drawable.icn_walk);
        transportIcons.put(128, R.drawable.icn_walk);
    }

    public static String getDurationMinutes(final Feature.RouteInfo.Edge prev,
            final Feature.RouteInfo.Edge current) {
        // Without a previous edge the span starts at this edge's departure; with one it starts at
        // the previous edge's arrival, so time spent waiting to transfer is counted in this edge's
        // duration.
        final String val1 = (prev != null) ? prev.property.arrivalDatetime
                : current.property.departureDatetime;
        final String val2 = current.property.arrivalDatetime;

        final Calendar t1 = parseCalendar(val1);
        final Calendar t2 = parseCalendar(val2);
        final long milliSecond = t2.getTimeInMillis() - t1.getTimeInMillis();
        // Integer division truncates toward zero: 10:30 to 11:15 on the same day gives 2,700,000
        // ms, so "45". Both times go through parseCalendar, so a span that crosses midnight still
        // comes out positive.
        final long minute = milliSecond / 1000 / 60;

        return Long.toString(minute);
    }

    public static boolean hasServiceAlert(final Feature.RouteInfo.Edge e) {
        final Feature.RouteInfo.Edge.Property.LineService ls = e.property.lineService;
        // A missing lineService or an empty info list means no alert; otherwise the first info
        // whose status is abnormal ends the scan with true.
        if (ls == null || ls.info == null || ls.info.isEmpty()) {
            return false;
        }
        for (Feature.RouteInfo.Edge.Property.LineService.Info current : ls.info) {
            if (hasAbnormalStatus(current.status)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAbnormalStatus(@Nullable final Object statusValue) {
        if (statusValue == null) {
            return false;
        }
        // A status that arrives as a plain string is never treated as abnormal; only list-shaped
        // statuses are examined.
        if (statusValue instanceof String) {
            return false;
        }
        if (statusValue instanceof List) {
            final List list = (List) statusValue;
            if (list.isEmpty()) {
                return false;
            } else {
                // The elements are generic parsed objects; writing each back to JSON and reading
                // it with Gson turns it into the typed Status so its code can be read.
                for (Object o : list) {
                    final Gson gson = GsonProvider.gson;
                    final Feature.RouteInfo.Edge.Property.LineService.Info.Status status =
                            gson.fromJson(gson.toJson(o),
                                    Feature.RouteInfo.Edge.Property.LineService.Info.Status.class);
                    // The first entry whose code is present and differs from this constant makes
                    // the status abnormal; entries with a null code, or with exactly this code,
                    // are skipped.
                    if (status != null && status.code != null
                            && !status.code.equals("000200010005")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasLineService(Feature feat) {
        if (feat == null ||
                feat.routeInfo == null ||
                feat.routeInfo.edges == null) {
            return false;
        }
        // True as soon as any edge carries lineService data at all, whether or not it has alerts;
        // edges with no property are skipped.
        for (Feature.RouteInfo.Edge current : feat.routeInfo.edges) {
            if (current.property != null && current.property.lineService != null) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSyrorexPrice(Feature feat) {
        // feat itself must be non-null; only the nested fields are checked.
        if (feat.routeInfo == null) {
            return false;
        }

        if (feat.routeInfo.property == null) {
            return false;
        }

        if (feat.routeInfo.property.prices == null ||
                feat.routeInfo.property.prices.isEmpty()) {
            return false;
        }

        for (Feature.RouteInfo.Property.Price current : feat.routeInfo.property.prices) {
            // The match is exact and case-sensitive. A null withSyrorex throws NullPointerException.
            // expPrices is checked only when no entry in prices matched.
            if (current.withSyrorex.equals("True")) {
                return true;
            }
        }

        if (feat.routeInfo.property.expPrices == null) {
            return false;
        }

        for (Feature.RouteInfo.Property.ExpPrice current : feat.routeInfo.property.expPrices) {
            if (current.withSyrorex.equals("True")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBusType(int type) {
        // The same four codes that stopIcons maps to the bus stop icon.
        return type == 4
                || type == 32
                || type == 64
                || type == 256;
    }

    /**
     * 最安ルートなら true を返す.
     *
     * @param feat
     *      Feature
     * @return 最安ルートなら true, そうでないなら false
     */
    public static boolean isCheapSort(Feature feat) {
        // Any null along the chain, including a missing isCheapStr, is caught and reported as
        // false; only the exact string "1" counts as true.
        try {
            return feat.routeInfo.property.sort.isCheapStr.equals("1");
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 楽ルートなら true を返す.
     *
     * @param feat
     *      Feature
     * @return 楽ルートなら true, そうでないなら false
     */
    public static boolean isEasySort(Feature feat) {
        try {
            // Same rule as isCheapSort, applied to isEasyStr.
            return feat.routeInfo.property.sort.isEasyStr.equals("1");
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 最速ルートなら true を返す.
     *
     * @param feat
     *      Feature
     * @return 最速ルートなら true, そうでないなら false
     */
    public static boolean isFastSort(Feature feat) {
        try {
            // Same rule as isCheapSort, applied to isFastStr.
            return feat.routeInfo.property.sort.isFastStr.equals("1");
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 乗車可なら true を返す.
     *
     * @param e
     *      Feature.RouteInfo.Edge
     * @return 乗車可なら true, そうでないなら false
     */
    public static boolean isBoardingAllowed(Feature.RouteInfo.Edge e) {
        if (e == null) {
            // A missing edge counts as boardable, so it adds nothing to getRestrictionCount.
            return true;
        }
        final int state = e.property.fromState;
        // fromState is read as a bit set: 0, or any value with the lowest bit set, allows
        // boarding. So 1 and 3 allow it while 2 and 4 do not. A non-null edge must have a non-null
        // property.
        return state == 0 || 1 == (state & 1);
    }

    /**
     * 乗車できない区間（乗車制限）の数を返す.
     *
     * @param feat
     *      Feature
     * @return 乗車制限のある区間の数
     */
    public static int getRestrictionCount(Feature feat) {
        int count = 0;
        // A null feature, route info or edge list counts as zero restrictions instead of failing.
        if (feat == null || feat.routeInfo == null || feat.routeInfo.edges == null) {
            return count;
        }
        for (Feature.RouteInfo.Edge e : feat.routeInfo.edges) {
            if (!isBoardingAllowed(e)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 指定のインデックスに対応する座標を返す.
     * 該当がなければ null を返す.
     *
     * @param index
     *      インデックス
     * @param tracks
     *      座標情報
     * @return 座標（ {@link com.mapbox.geojson.Point} )
     */
    public static Point getTrackPoint(int index, List<Feature.RouteInfo.Edge.Property.Track> tracks) {
        if (tracks != null && !tracks.isEmpty()) {
            for (Feature.RouteInfo.Edge.Property.Track t : tracks) {
                // Only the first track with this index and both coordinate strings present is
                // used; a coordinate that isn't numeric throws NumberFormatException.
                if (t.index == index && !TextUtils.isEmpty(t.latitude)
                        && !TextUtils.isEmpty(t.longitude)) {
                    // Point.fromLngLat takes longitude first, the reverse of the
                    // latitude/longitude order in which the fields are read.
                    return Point.fromLngLat(Double.parseDouble(t.longitude),
                            Double.parseDouble(t.latitude));
                }
            }
        }
        return null;
    }

    public static void setLineIcon(String type, @Nullable String clickable, int defaultId,
            int color, final ImageView lineIcon) {

        // Type "1", or an empty clickable value, shows the default drawable directly; otherwise
        // ImageLoadTask receives the clickable value, the tinted default drawable and the view.
        if (!"1".equals(type) && !TextUtils.isEmpty(clickable)) {
            final Drawable defaultDrawable = ResourceTimeUtils.getDrawable(defaultId);
            // mutate() gives this drawable its own state, so the color filter set next doesn't
            // spread to other drawables loaded from the same resource.
            defaultDrawable.mutate();
            defaultDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // The task is posted to the main looper, so it runs later on the UI thread even when
            // the caller is already on that thread.
            final Handler main = new Handler(Looper.getMainLooper());
            final Runnable callback = new  ImageLoadTask(clickable,
                    defaultDrawable, lineIcon);
            main.post(callback);
        } else {
            lineIcon.setImageResource(defaultId);
            lineIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setCrowdIcon(ImageView icon, int level, boolean isRealtime) {
        // Level 0 hides the icon and returns before the image or tag changes, so the view keeps
        // its previous tag.
        if (level == 0) {
            icon.setVisibility(View.GONE);
            return;
        }

        // For a non-realtime icon this starting value is kept for any level other than 1, 2 or 3.
        int id = R.drawable.icn_crowd_lv3_m;
        if (isRealtime) {
            switch(level) {
                case 1:
                    id = R.drawable.icn_realtime_crowd_lv1_m;
                    break;
                case 2:
                    id = R.drawable.icn_realtime_crowd_lv2_m;
                    break;
                default:
                    // Any realtime level other than 1 and 2, including 3 and negative values, uses
                    // the lv2plus drawable.
                    id = R.drawable.icn_realtime_crowd_lv2plus_m;
                    break;
            }
        } else {
            switch (level) {
                case 1:
                    id = R.drawable.icn_crowd_lv1_m;
                    break;
                case 2:
                    id = R.drawable.icn_crowd_lv2_m;
                    break;
                case 3:
                    id = R.drawable.icn_crowd_lv3_m;
                    break;
                default:
                    break;
            }
        }

        icon.setImageResource(id);
        // The tag records the chosen resource id, so other code can read which icon is shown
        // without comparing drawables.
        icon.setTag(id);
        icon.setVisibility(View.VISIBLE);
    }

    public static boolean setNormalCongestionIcon(
            Feature.RouteInfo.Edge edge,
            boolean isCongestionRequest,
            TextView textView,
            String code) {

        if (!isCongestionRequest) {
            return false;
        }

        if (edge == null || edge.property == null) {
            return false;
        }

        if (edge.property.normalCongestion == null
                || edge.property.normalCongestion.Station == null) {
            return false;
        }

        for (Feature.RouteInfo.Edge.Property.NormalCongestion.Station current
                : edge.property.normalCongestion.Station) {
            // code is parsed again on each pass and must be numeric, or NumberFormatException is
            // thrown; only the first station whose Code equals it sets the icon.
            if (Integer.parseInt(code) == current.Code) {
                switch (current.Level) {
                    case 0:
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icn_normal_crowd_lv0_m, 0);
                        break;
                    case 1:
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icn_normal_crowd_lv1_m, 0);
                        break;
                    case 2:
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icn_normal_crowd_lv2_m, 0);
                        break;
                    case 3:
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icn_normal_crowd_lv3_m, 0);
                        break;
                    default:
                        // Unknown levels show the same icon as level 0.
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.icn_normal_crowd_lv0_m, 0);
                        break;
                }
                // True means an icon was set; every false return leaves the TextView unchanged.
                return true;
            }
        }
        return false;
    }

    public static void setRailIcon(RailInfoData railInfo, ImageView imageView) {
        // An icon URL takes priority and is loaded by Picasso with no callback; with neither a URL
        // nor a color the view is left as it is.
        if (!TextUtils.isEmpty(railInfo.getIconUrl())) {
            Picasso.get().load(railInfo.getIconUrl()).into(imageView, null);
        } else if (!TextUtils.isEmpty(railInfo.getColor())) {
            // The color is a decimal code of three 3-digit components. Left-padding to nine
            // characters and turning the spaces into zeros restores dropped leading zeros:
            // "1002003" becomes "001002003", giving red 1, green 2, blue 3.
            final String fillLen = String.format("%9s", railInfo.getColor());
            final String s = fillLen.replace(" ", "0");

            final int red = Integer.parseInt(s.substring(0, 3));
            final int green = Integer.parseInt(s.substring(3, 6));
            final int blue = Integer.parseInt(s.substring(6, 9));
            imageView.setColorFilter(Color.rgb(red, green, blue));
        }
    }

    public static String formatCarTypeName(@NonNull String name,
            List<Feature.RouteInfo.Edge.Property.CarTypeList> carTypeList) {
        StringBuilder builder = new StringBuilder(name);

        // A null list gives the name alone; an empty list still adds the brackets, giving
        // "name()". For the list [A, B] the result is "name(A＋B)", joined with the full-width plus
        // sign.
        if (carTypeList != null) {
            int i = 0;
            builder.append("(");
            for (Feature.RouteInfo.Edge.Property.CarTypeList c : carTypeList) {
                if (i > 0) {
                    builder.append("\uff0b");
                }
                builder.append(c.name);
                i++;
            }
            builder.append(")");
        }

        return builder.toString();
    }

    public static String formatTenths(@NonNull String tenths) {
        // "125" gives "12.5"; String.format uses the default locale, so the decimal mark can be a
        // comma. A value that isn't an integer throws NumberFormatException.
        return String.format("%.1f", Integer.valueOf(tenths) / 10F);
    }

    /**
     * 9桁の色コードを Color にして返す.
     * @param color 9桁の色コード
     * @return 色 ({@link Color})
     */
    public static int parseColorCode(int color) {
        // 9桁になるようにゼロを補充
        String val = String.format("%09d", color);
        // Each 3-digit decimal component becomes two hex digits: 255000128 gives 255, 0 and 128,
        // hence ff, 00, 80 and "#ff0080". Each component must lie in 0 to 255; a larger one gives
        // three hex digits and a string Color.parseColor rejects.
        String r = String.format("%02x", Integer.parseInt(val.substring(0, 3)));
        String g = String.format("%02x", Integer.parseInt(val.substring(3, 6)));
        String b = String.format("%02x", Integer.parseInt(val.substring(6, 9)));
        return Color.parseColor("#" + r + g + b);
    }

    /**
     * 事象別運行レベルを文字列にして返す.
     * @param level 事象別運行レベル
     * @return 事象レベルの文字列
     */
    public static String getEventLevelText(int level) {
        // Every level other than 1 and 2, including 0, gives the level 3 text.
        switch (level) {
            case 1:
                return ResourceTimeUtils.getStringRes(R.string.melribex_event_lv1);
            case 2:
                return ResourceTimeUtils.getStringRes(R.string.melribex_event_lv2);
            default:
                return ResourceTimeUtils.getStringRes(R.string.melribex_event_lv3);
        }
    }

    /**
     * 最大の混雑レベルと単路線の運休レベルを返す.
     *
     * @param feat データ
     * @return Pair {@link Pair#first} ... 運休レベル
     * {@link Pair#second} ... 混雑レベル
     */
    public static Pair<Integer, Integer> getCongestionLevels(Feature feat) {
        int congestionLevel = 0;
        int suspendLevel = 0;

        if (feat.routeInfo == null) {
            return new Pair<>(congestionLevel, suspendLevel);
        }

        if (feat.routeInfo.edges == null || feat.routeInfo.edges.isEmpty()) {
            return new Pair<>(congestionLevel, suspendLevel);
        }

        // Congestion keeps the highest rail congestion level seen and is no longer updated once it
        // reaches 3; suspension is no longer updated once it reaches 2, so neither value ever goes
        // down.
        for (Feature.RouteInfo.Edge current : feat.routeInfo.edges) {
            if (current.property == null) {
                continue;
            }

            // 混雑レベルを取得
            if (congestionLevel != 3) {
                final Feature.RouteInfo.Edge.Property.RailCongestion maxRailCongestion =
                        getMaxRailCongestion(current.property.railCongestion);
                // A level that isn't numeric throws NumberFormatException, already inside
                // getMaxRailCongestion.
                final int level = maxRailCongestion == null ? 0 :
                        Integer.parseInt(maxRailCongestion.level);
                if (level > congestionLevel) {
                    congestionLevel = level;
                }
            }

            // 単路線の運休レベルを取得
            if (suspendLevel != 2 && hasServiceAlert(current)) {
                // 運休の可能性がある
                // 事象別運休レベルが指定されているか
                if (current.property.impactRangeStations == null ||
                        current.property.impactRangeStations.isEmpty()) {
                    // An alert without a per-event station map counts as level 1. The continue
                    // skips nothing, as this is the last step of the loop body.
                    suspendLevel = 1;
                    continue;
                }

                boolean hasImpactRangeStation = false;
                if (current.property.stopStations != null
                        && !current.property.stopStations.isEmpty()) {
                    for (Feature.RouteInfo.Edge.Property.StopStation current2
                            : current.property.stopStations) {
                        // Stop codes are parsed to int to key impactRangeStations. For stops 100
                        // and 101 with the map {101=1} the level becomes 2; with {101=0}, or with
                        // no stop stations at all, it becomes 1.
                        final Integer v = current.property.impactRangeStations
                                .get(Integer.parseInt(current2.code));
                        if (v != null && v == 1) {
                            hasImpactRangeStation = true;
                            break;
                        }
                    }
                }

                if (hasImpactRangeStation) {
                    // 事象別運休レベルが指定されている駅と一致すれば Lv2 になる
                    suspendLevel = 2;
                } else {
                    // 事象別運休レベルが指定されている駅に一致しなければ Lv1 になる
                    suspendLevel = 1;
                }
            }
        }

        // Suspension level first, congestion level second, the order the Javadoc gives for first
        // and second.
        return new Pair<>(suspendLevel, congestionLevel);
    }

    /**
     * 乗車側の方向を返す.
     * 左の場合は「左」, 右の場合は「右」, 両方の場合は「両方」を返す.
     *
     * @param edge
     *      乗車側の方向を取得したい edge
     * @return 方向 「左」, 「右」, 「両方」
     */
    public static String getDoorSide(final Feature.RouteInfo.Edge edge) {
        // Checked in this order, so the first word the door text contains wins; text containing
        // both 左 and 右 returns 左.
        final List<String> list = Arrays.asList("左", "右", "両方");

        if (edge != null && edge.property != null && edge.property.door != null) {
            for (String current : list) {
                if (edge.property.door.contains(current)) {
                    return current;
                }
            }
        }

        // 一致するものがなかった（もし「左」, 「右」以外の文字列が来たら）
        return null;
    }

    public static String getStationNameAt(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap, int index) {
        try {
            // Uses the End vertex of the edge at index, where that leg arrives. Only
            // NullPointerException is caught; an index outside the edge list throws
            // IndexOutOfBoundsException.
            final Dictionary.Station endStation = findVertexStation("End",
                    feat.routeInfo.edges.get(index), dictMap);
            return endStation.name;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEndStationName(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            // The edge list must not be empty: with no edges the index is -1 and get throws
            // IndexOutOfBoundsException, which neither method catches.
            return getStationNameAt(feat, dictMap, feat.routeInfo.edges.size() - 1);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEndStationCoordinates(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            final int lastIndex = feat.routeInfo.edges.size() - 1;
            final Feature.RouteInfo.Edge lastEdge = feat.routeInfo.edges.get(lastIndex);
            // Takes the arrival vertex by position, the second one, rather than by its "End" type
            // as getEndStationName does; fewer than two vertices throws IndexOutOfBoundsException.
            final Feature.RouteInfo.Edge.Vertex lastVertex = lastEdge.vertexs.get(1);
            final Dictionary.Station endStation = dictMap
                    .get(lastVertex.property.station.target);
            return endStation.geometry.coordinates;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** As getEndStationCoordinates: the coordinates of the route's goal station. */
    public static String getGoalStationCoordinates(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        return getEndStationCoordinates(feat, dictMap);
    }

    /** As findVertexStation: the station of the edge's vertex of that type ("Start" or "End"). */
    public static Dictionary.Station getStation(String key, Feature.RouteInfo.Edge edge,
            final Map<String, Dictionary.Station> dictMap) {
        return findVertexStation(key, edge, dictMap);
    }

    public static StationData getEndStation(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            final int lastIndex = feat.routeInfo.edges.size() - 1;
            final Feature.RouteInfo.Edge lastEdge = feat.routeInfo.edges.get(lastIndex);
            // The same positional lookup as getEndStationCoordinates, with null instead of "" when
            // a link in the chain is missing.
            final Feature.RouteInfo.Edge.Vertex lastVertex = lastEdge.vertexs.get(1);
            final Dictionary.Station endStation = dictMap
                    .get(lastVertex.property.station.target);
            return NaviDataUtils.toStationData(endStation);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getArrivalTimeText(Feature feat) {
        try {
            final List<Feature.RouteInfo.Edge> edges = feat.routeInfo.edges;
            // formatTimeWithColon declares FormatException, so a badly formed datetime also yields
            // the "--:--" placeholder.
            return ResourceTimeUtils.formatTimeWithColon(edges.get(edges.size() - 1)
                    .property.arrivalDatetime);
        } catch (NullPointerException | FormatException e) {
            e.printStackTrace();
            return "--:--";
        }
    }

    public static String getArrivalDatetime(Feature feat) {
        try {
            final List<Feature.RouteInfo.Edge> edges = feat.routeInfo.edges;
            // The arrival of the last edge is the route's arrival; "" when any link in the chain
            // is null.
            return edges.get(edges.size() - 1).property.arrivalDatetime;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getLineColor(@NaviConst.TrafficTypes int trafficType, String color) {
        // Walk types 16 and 128 use their color resource; every other type parses its numeric
        // color code, so color must then be a decimal string or Integer.valueOf throws
        // NumberFormatException.
        int lineColor = lineColors.get(trafficType, 0);
        lineColor = lineColor != 0 ? ResourceTimeUtils.getColor2(lineColor) : 0;
        // Zero marks "no entry", so a resource that resolves to color 0 also falls through to the
        // color code.
        lineColor = lineColor != 0 ? lineColor : parseColorCode(Integer.valueOf(color));
        return lineColor;
    }

    @Nullable
    public static Feature.RouteInfo.Edge.Property.RailCongestion getMaxRailCongestion
            (@Nullable List<Feature.RouteInfo.Edge.Property.RailCongestion> railCongestions) {
        if (railCongestions == null || railCongestions.isEmpty()) {
            return null;
        }

        // Starting the maximum at 0 means entries with level 0 or below never count; a list
        // containing only such entries gives null.
        Feature.RouteInfo.Edge.Property.RailCongestion railCongestion = null;
        int maxCongestionLevel = 0;
        for (Feature.RouteInfo.Edge.Property.RailCongestion current : railCongestions) {
            final int currentCongestionLevel = Integer.parseInt(current.level);
            if (currentCongestionLevel > maxCongestionLevel) {
                maxCongestionLevel = currentCongestionLevel;
                railCongestion = current;
            }

            // Level 3 or above is final: the scan stops there. Levels [1, 2, 1] give the entry
            // with 2, and [2, 4, 1] stop at the 4 without reading the last entry.
            if (currentCongestionLevel >= 3) {
                railCongestion = current;
                break;
            }
        }

        return railCongestion;
    }

    /**
     * 最大の混雑レベルを返す.
     * @param feature Feature
     * @return 混雑レベル
     */
    public static int getMaxRealtimeCongestion(Feature feature) {
        int maxRealtimeCongestion = 0;
        // A null or empty edge list leaves the result at 0.
        if (feature.routeInfo != null && feature.routeInfo.edges != null
                && !feature.routeInfo.edges.isEmpty()) {
            for (Feature.RouteInfo.Edge current : feature.routeInfo.edges) {
                if (current.property == null
                        || current.property.realtimeIrregularCongestion == null) {
                    continue;
                }
                int congestionLevel =
                        current.property.realtimeIrregularCongestion.congestionLevel;
                if (congestionLevel > maxRealtimeCongestion) {
                    maxRealtimeCongestion = congestionLevel;
                }
                // もう Lv3 確定なので繰り返す必要なし
                if (maxRealtimeCongestion == 3) {
                    break;
                }
            }
        }
        return maxRealtimeCongestion;
    }

    /**
     * データを解析して合計金額を取り出し文字列にして返す.
     *
     * @param feat データ
     * @return 文字列
     */
    public static String getTotalPriceText(Feature feat) {
        try {
            // With a total of 220 and a syrorex price the result is " " + label + "+220" + yen
            // label; without one it is "220" + yen label.
            String totalPrice = String.valueOf(
                    feat.routeInfo.property.totalPrice.totalPrice);
            // A syrorex route puts the label and "+" before the amount. Missing price data gives the
            // no-data text followed by the yen label.
            String syrorex = hasSyrorexPrice(feat) ?
                    " " +  ResourceTimeUtils.getStringRes(R.string.label_syrorex_name) + "+" :
                    "";
            return syrorex + totalPrice
                    + ResourceTimeUtils.getStringRes(R.string.label_result_list_yen);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return ResourceTimeUtils.getStringRes(R.string.no_data)
                    + ResourceTimeUtils.getStringRes(R.string.label_result_list_yen);
        }
    }

    public static String getStartStationName(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            // The Start vertex of the first edge is where the whole route begins.
            final Dictionary.Station startStation = findVertexStation(
                    "Start", feat.routeInfo.edges.get(0), dictMap);
            return startStation.name;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getStartStationCoordinates(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            final Feature.RouteInfo.Edge firstEdge = feat.routeInfo.edges.get(0);
            // Takes the start by position, the first vertex, rather than by its "Start" type as
            // getStartStationName does.
            final Feature.RouteInfo.Edge.Vertex firstVertex = firstEdge.vertexs.get(0);
            final Dictionary.Station startStation = dictMap
                    .get(firstVertex.property.station.target);
            return startStation.geometry.coordinates;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static StationData getStartStation(Feature feat,
            final HashMap<String, Dictionary.Station> dictMap) {
        try {
            final Feature.RouteInfo.Edge firstEdge = feat.routeInfo.edges.get(0);
            final Feature.RouteInfo.Edge.Vertex firstVertex = firstEdge.vertexs.get(0);
            final Dictionary.Station startStation = dictMap
                    .get(firstVertex.property.station.target);
            // Any null along the chain, or a key absent from the map, is reported as null; an
            // empty edge list throws IndexOutOfBoundsException.
            return NaviDataUtils.toStationData(startStation);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDepartureTimeText(Feature feat) {
        try {
            // The first edge's departure is the route's departure; a badly formed datetime gives
            // "--:--".
            return ResourceTimeUtils
                    .formatTimeWithColon(feat.routeInfo.edges.get(0).property.departureDatetime);
        } catch (NullPointerException | FormatException e) {
            e.printStackTrace();
            return "--:--";
        }
    }

    public static String getDepartureDatetime(Feature feat) {
        try {
            return feat.routeInfo.edges.get(0).property.departureDatetime;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Dictionary.Station findVertexStation(String key,
            final Feature.RouteInfo.Edge edge,
            final Map<String, Dictionary.Station> dictMap) {
        // edge and its vertex list must be non-null, and a vertex with a null type throws. The
        // result is null when no vertex has this type or the map has no entry for the target.
        for (Feature.RouteInfo.Edge.Vertex current : edge.vertexs) {
            if (current.type.equals(key)) {
                return dictMap.get(current.property.station.target);
            }
        }
        return null;
    }

    /**
     * 指定のデータから日時文字列を抜き出し Calendar にして返す.
     * @param time 指定の日時
     * @return Calendar
     */
    public static Calendar parseCalendar(String time) {
        // time must start with at least 12 digits in the order year, month, day, hour, minute;
        // anything after the minute is ignored.
        final int year = Integer.parseInt(time.substring(0, 4));
        final int month = Integer.parseInt(time.substring(4, 6));
        final int day = Integer.parseInt(time.substring(6, 8));
        final int hour = Integer.parseInt(time.substring(8, 10));
        final int minute = Integer.parseInt(time.substring(10, 12));

        final Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(year, month - 1, day, hour, minute);

        return calendar;
    }

    public static int getTotalTravelMinutes(@NonNull Feature.RouteInfo.Property property) {
        // If any of the three parts is empty the total is reported as 0 rather than as a partial
        // sum.
        if (TextUtils.isEmpty(property.timeOnBoard) ||
                TextUtils.isEmpty(property.timeOther) ||
                TextUtils.isEmpty(property.timeWalk)) {
            return 0;
        }
        final int ride = Integer.valueOf(property.timeOnBoard);
        final int other = Integer.valueOf(property.timeOther);
        final int walk = Integer.valueOf(property.timeWalk);

        // Riding 30, other 5 and walking 10 minutes give 45.
        return ride + other + walk;
    }

    public static String getTransferCountText(Feature feat) {
        try {
            // A missing route info or property gives "", so the transfer line can be left blank.
            return ResourceTimeUtils.formatString(R.string.label_transfer_count,
                    feat.routeInfo.property.transferCount);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    @DrawableRes
    public static int getTrafficTypeIcon(@NaviConst.TrafficTypes int trafficType, String rapid) {
        // The rapid flag "1" overrides the traffic type; an unmapped type falls back to the train
        // icon.
        if ("1".equals(rapid)) {
            return R.drawable.icn_rapid;
        }
        return transportIcons.get(trafficType, R.drawable.icn_train);
    }
}
