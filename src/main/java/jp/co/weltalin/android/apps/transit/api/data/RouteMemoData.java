package jp.co.weltalin.android.apps.transit.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * The route memo API's answer: whether the server holds newer memos, its revision date, and the
 * user's cloud memos (id and route JSON each).
 */
public class RouteMemoData implements Serializable {

    /** "1" when the server holds memos newer than the given update_date. */
    public String hasServerUpToDate;

    /** Revision date of the memos on the server. */
    public String updateDate;

    public List<Memo> memos;

    public static class Memo implements Serializable {
        public String memoId;
        public String memoInfo;
    }
}
