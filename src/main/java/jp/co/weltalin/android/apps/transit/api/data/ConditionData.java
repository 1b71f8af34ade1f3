package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 経路検索条件データ格納クラス。toString()はJSON文字列を返し、GsonでConditionDataに戻せる。
 */
public class ConditionData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** 出発地名。 */
    public String startName;
    /** 到着地名。 */
    public String goalName;
    public String startCode;
    public String goalCode;
    public String startLat;
    public String startLon;
    public String goalLat;
    public String goalLon;
    public String startGid;
    public String goalGid;
    /** 経由地名。 */
    public ArrayList<String> viaName;
    /** 経由地コード。 */
    public ArrayList<String> viaCode;
    public ArrayList<String> irName;
    public ArrayList<String> irId;
    public ArrayList<String> irSection;
    public ArrayList<String> irSectionName;
    /** 日時種別。 A new condition searches from now (99). */
    public int type = 99;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minite;
    /** 表示順。 */
    public int sort;
    /** 検索種別(ここから、ここへ、自宅へ、会社へなど)。 */
    public int searchType;
    /** 運賃種別。 */
    public String ticket;
    public String passtype;
    /** A search link's "prop": what made the link (a home-screen shortcut gives "transit"). */
    public String paramProp;
    public int userPass;
    public int seatKind;
    public int walkSpeed;
    public int totalNaviWalkSpeed;
    public int directSearchType;
    public int jrcTicketType;
    public int jreTicketType;
    public boolean superExpress;
    public boolean express;
    public boolean airplane;
    public boolean highwayBus;
    public boolean localBus;
    public boolean ferry;
    public boolean midnightBus;
    public boolean afterFinal;
    public boolean variation;
    public boolean isSpecify;
    public boolean startCandidate;
    public boolean goalCandidate;
    public boolean keyCurrent;
    public int mtf;
    public int start;
    public int results;
    public int rtmIrrCng;
    public int offPeak;
    public int routesection;
    public int currentPage;
    public int resultId;
    /** Custom and block parameters of a route link, passed on to the search as given. */
    public String custom;
    public String blk;
    /** Set while the conditions carry a shared URL's billing parameter: the shared route opens and the search stays out of the history. */
    private boolean shareUrlWithBillingParam;

    /** A search type the route search knows: start, last, first, goal, average (1 to 5) or now (99). */
    public static boolean isSearchTypeValue(int type) {
        return (1 <= type && type <= 5) || type == 99;
    }

    /** A sort of fast, easy or cheap (0 to 2). */
    public static boolean isSearchSortValue(int sort) {
        return 0 <= sort && sort <= 2;
    }

    /** One of the four walk speeds (1 to 4). */
    public static boolean isWalkSpeedValue(int walkSpeed) {
        return 1 <= walkSpeed && walkSpeed <= 4;
    }

    /** Free, reserved or green seats (1 to 3). */
    public static boolean isSeatTypeValue(int seatKind) {
        return 1 <= seatKind && seatKind <= 3;
    }

    /** The IC or the normal fare. */
    public static boolean isTicketTypeValue(String ticket) {
        return "ic".equals(ticket) || "normal".equals(ticket);
    }

    /** The saved search settings on a fresh condition; see ConditionUtil.loadSavedCondition. */
    public static ConditionData loadSavedData() {
        return ConditionUtil.loadSavedCondition();
    }

    /** 日時を現在日時にする。 */
    public void updateCurrentDateTime() {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minite = now.get(Calendar.MINUTE);
    }

    /** 日時(yyyyMMddHHmm)。 */
    public String getDate() {
        return String.format(Locale.US, "%04d%02d%02d%02d%02d", year, month, day, hour, minite);
    }

    /** 出発地名。 */
    public String getFrom() {
        return startName;
    }

    /** 到着地名。 */
    public String getTo() {
        return goalName;
    }

    public void setVariation(boolean variation) {
        this.variation = variation;
    }

    public boolean isShareUrlWithBillingParam() {
        return shareUrlWithBillingParam;
    }

    /** The conditions no longer stand for the shared URL, so a new search is an ordinary one. */
    public void resetBillingParam() {
        shareUrlWithBillingParam = false;
    }

    /** Whether the other conditions name the same start, goal and vias (no vias and an empty list are the same). */
    public boolean isEqualStartGoalVia(ConditionData other) {
        ArrayList<String> via = viaName == null ? new ArrayList<String>() : viaName;
        ArrayList<String> otherVia = other.viaName == null ? new ArrayList<String>() : other.viaName;
        return java.util.Objects.equals(startName, other.startName)
                && java.util.Objects.equals(goalName, other.goalName) && via.equals(otherVia);
    }

    /** Drops the start, the goal and the vias, so that new place names can be set. */
    public void clearQuery() {
        startName = null;
        goalName = null;
        startCode = null;
        goalCode = null;
        startLat = null;
        startLon = null;
        goalLat = null;
        goalLon = null;
        startGid = null;
        goalGid = null;
        viaName = null;
        viaCode = null;
    }

    /** Searches without the after-last-train routes. */
    public void disableAfterFinalSrch() {
        afterFinal = false;
    }

    /** Searches with the after-last-train routes. */
    public void enableAfterFinalSrch() {
        afterFinal = true;
    }

    @Override
    public ConditionData clone() {
        return GsonProvider.gson.fromJson(toString(), ConditionData.class);
    }

    @Override
    public String toString() {
        return GsonProvider.gson.toJson(this);
    }
}
