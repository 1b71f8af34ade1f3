/*
 * Parameters for a detail route request, on top of BaseSearchParameters. The query-string
 * constructor stores the routing query, picks an engine path from substrings, and parses known
 * query keys into fields. generateParameterOfFrom and generateParameterOfTo go the other way,
 * rebuilding a comma-separated point with hierarchy, indoor id and floor level. All fields are
 * public and are rewritten by callers such as the indoor reroute callback before headers are
 * built.
 */
package jp.co.weltalin.android.walk.navi.navikit.route.detailsearch;

import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.trusted.h;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.android.walk.navi.navikit.core.NKLatLng;
import searchparams.BaseSearchParameters;

public class NKDetailSearchParameters extends BaseSearchParameters implements Serializable, Cloneable {
    private static final long serialVersionUID = 1;
    public String appid = "";
    public Date currentDateTime = null;
    public String datetypeQuery = "";
    public String wsQuery = "";
    public String ptnQuery = "";
    public String tollwayQuery = "";
    public String expkindQuery = "";
    public String courseIndexQuery = "";
    public String serializeDataQuery = "";
    public String orgParamsQuery = "";
    public String naviParamsQuery = "";
    public String trainIdQuery = "";
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("");
    public static final String API_CAR = "";
    public static final String API_WALK = "/walk";
    public static final String API_TRANSIT = "/transit";

    /**
     * Unparseable text yields the current time rather than null, so currentDateTime is always set
     * once a date key is present.
     */
    private static Date datetimeStringToDate(String text) {
        try {
            return timeFormatter.parse(text);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Transit is checked before walk, so a query containing both substrings gets "/transit"; a
     * query containing neither gets API_CAR. Example: "/walk?from=1,2" gives "/walk".
     */
    public static String detectEngine(String query) {
        return query.contains(API_TRANSIT) ? API_TRANSIT : query.contains(API_WALK) ? API_WALK : API_CAR;
    }

    @Override
    public NKDetailSearchParameters clone() {
        try {
            return (NKDetailSearchParameters) super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Point strings are ordered lon,lat,hierarchy,indoorId,floorLevel. Example: "139.7,35.6" has
     * only two parts, so this gives "-999", the hierarchy helper gives "0" and the indoor id
     * helper gives "0".
     */
    private String queryToFloorLevel(String query) {
        String[] split = query.split(",");
        return split.length < 5 ? "-999" : split[4];
    }

    private String queryToHierarchy(String query) {
        String[] split = query.split(",");
        return split.length < 3 ? "0" : split[2];
    }

    private String queryToIndoorId(String query) {
        String[] split = query.split(",");
        return split.length < 4 ? "0" : split[3];
    }

    /**
     * The first element is longitude and the second latitude, matching the order the generate
     * methods write. Fewer than two parts or non-numeric text throws here, and the exception
     * propagates out of the constructor.
     */
    private NKLatLng queryToLatLng(String query) {
        String[] split = query.split(",");
        return new NKLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
    }

    public String generateParameterOfDate() {
        // currentDateTime is only set from a "date" query key or by callers.
        return timeFormatter.format(this.currentDateTime);
    }

    /**
     * Picks one of three shapes. If hierarchy, indoor id and floor level are all empty, the result
     * is "lon,lat". If only indoor id and floor level are empty, it is "lon,lat,hierarchy".
     * Otherwise all five parts are written. Example: "0","0","2" gives "139.7,35.6,0,0,2". A null
     * field becomes the text "null", which counts as non-empty. from must be set.
     */
    public String generateParameterOfFrom() {
        String[] parts = {String.valueOf(this.from.longitude), String.valueOf(this.from.latitude), String.valueOf(this.fromHierarchy), String.valueOf(this.fromIndoorId), String.valueOf(this.fromFloorLevel)};
        StringBuilder builder = new StringBuilder();
        // If the hierarchy is empty but the indoor id is set, the five-part branch writes an empty
        // third field, for example "139.7,35.6,,5,".
        if (parts[2].isEmpty() && parts[3].isEmpty() && parts[4].isEmpty()) {
            builder.append(parts[0]);
            builder.append(",");
            builder.append(parts[1]);
        } else if (parts[3].isEmpty() && parts[4].isEmpty()) {
            builder.append(parts[0]);
            for (int i = 1; i < 3; i++) {
                builder.append(",");
                builder.append(parts[i]);
            }
        } else {
            builder.append(parts[0]);
            for (int i = 1; i < 5; i++) {
                builder.append(",");
                builder.append(parts[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Same rules as generateParameterOfFrom, applied to the destination fields; keep the two
     * methods in step.
     */
    public String generateParameterOfTo() {
        String[] parts = {String.valueOf(this.to.longitude), String.valueOf(this.to.latitude), String.valueOf(this.toHierarchy), String.valueOf(this.toIndoorId), String.valueOf(this.toFloorLevel)};
        StringBuilder builder = new StringBuilder();
        if (parts[2].isEmpty() && parts[3].isEmpty() && parts[4].isEmpty()) {
            builder.append(parts[0]);
            builder.append(",");
            builder.append(parts[1]);
        } else if (parts[3].isEmpty() && parts[4].isEmpty()) {
            builder.append(parts[0]);
            for (int i = 1; i < 3; i++) {
                builder.append(",");
                builder.append(parts[i]);
            }
        } else {
            builder.append(parts[0]);
            for (int i = 1; i < 5; i++) {
                builder.append(",");
                builder.append(parts[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Only keys present in the URL are applied, in list order; absent keys keep their field
     * defaults. Parse failures for point or integer values propagate out of the constructor.
     */
    private void storeOriginalQueryParameters(String url) {
        Uri uri = Uri.parse(url);
        for (String key : Arrays.asList("from", "", "date", "datetype", "", "", "tollway", "expkind", "course_index", "rerote", "", "", "", "tcode", "tguidepoint", "roof")) {
            String queryParameter = uri.getQueryParameter(key);
            if (queryParameter != null) {
                if (TextUtils.equals(key, "from")) {
                    // One comma list supplies the point and all three indoor fields at once.
                    this.from = queryToLatLng(queryParameter);
                    this.fromHierarchy = queryToHierarchy(queryParameter);
                    this.fromIndoorId = queryToIndoorId(queryParameter);
                    this.fromFloorLevel = queryToFloorLevel(queryParameter);
                } else if (TextUtils.equals(key, "")) {
                    this.to = queryToLatLng(queryParameter);
                    this.toHierarchy = queryToHierarchy(queryParameter);
                    this.toIndoorId = queryToIndoorId(queryParameter);
                    this.toFloorLevel = queryToFloorLevel(queryParameter);
                } else if (TextUtils.equals(key, "date")) {
                    this.currentDateTime = datetimeStringToDate(queryParameter);
                } else if (TextUtils.equals(key, "datetype")) {
                    this.datetypeQuery = queryParameter;
                } else if (TextUtils.equals(key, "")) {
                    this.wsQuery = queryParameter;
                } else if (TextUtils.equals(key, "")) {
                    this.ptnQuery = queryParameter;
                } else if (TextUtils.equals(key, "tollway")) {
                    this.tollwayQuery = queryParameter;
                } else if (TextUtils.equals(key, "expkind")) {
                    this.expkindQuery = queryParameter;
                } else if (TextUtils.equals(key, "course_index")) {
                    this.courseIndexQuery = queryParameter;
                } else if (TextUtils.equals(key, "")) {
                    this.xsymbol = Integer.parseInt(queryParameter);
                } else if (TextUtils.equals(key, "")) {
                    this.msType = Integer.parseInt(queryParameter);
                } else if (TextUtils.equals(key, "")) {
                    this.smcd = queryParameter;
                } else if (TextUtils.equals(key, "tcode")) {
                    this.toStationCode = queryParameter;
                } else if (TextUtils.equals(key, "tguidepoint")) {
                    // The guide points become a fixed-size list view backed by the split array.
                    this.toGuidePoints = Arrays.asList(queryParameter.split(","));
                } else if (TextUtils.equals(key, "roof")) {
                    this.roof = Integer.parseInt(queryParameter);
                }
            }
        }
    }

    /**
     * These field initializers run before any constructor body, so their defaults are in place
     * before storeOriginalQueryParameters overwrites them.
     */
    public String queryOfRouting = "";
    public String routingEnginePath = null;
    public boolean isRerouting = false;
    public int fromonroad = 10;
    public int rerouteCutIndex = 0;
    public int xsymbol = 0;
    public NKLatLng from = null;
    /**
     * Empty defaults for hierarchy, indoor id and floor level make generateParameterOfFrom emit
     * the two-part form until they are set.
     */
    public String fromHierarchy = "";
    public String fromIndoorId = "";
    public String fromFloorLevel = "";
    public List<String> fromGuidePoints = null;
    public NKLatLng to = null;
    public String toHierarchy = "";
    public String toIndoorId = "";
    public String toFloorLevel = "";
    public List<String> toGuidePoints = null;
    public int detailType = -1;
    public int msType = 1;
    public int roof = 0;
    public int version = 2;
    public int regulation = 1;
    public String smcd = "";
    public String fromStationCode = "";
    public String toStationCode = "";
    public String tsindexQuery = "";
    public String assignInstQuery = "";

    public NKDetailSearchParameters() {
    }

    /**
     * routingEnginePath is derived from the raw query; field parsing runs on the value h.b returns
     * for the base URL and the query.
     */
    public NKDetailSearchParameters(String queryOfRouting) {
        this.queryOfRouting = queryOfRouting;
        this.routingEnginePath = detectEngine(queryOfRouting);
        storeOriginalQueryParameters(h.b("https://routing.example/", queryOfRouting));
    }
}
