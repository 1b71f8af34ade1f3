package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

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
    /** 日時種別。 */
    public int type;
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
